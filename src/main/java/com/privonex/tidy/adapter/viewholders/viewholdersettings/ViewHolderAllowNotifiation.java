/*
 * Settings row with a caption and a checkbox image that mirrors whether notifications are enabled
 * in AppPreferences. bind shows the caption and draws the checkbox from the stored value. A tap on
 * the checkbox flips the stored value, redraws, and logs an analytics event named after the new
 * state. bind must run before a tap, because checkClick uses the context and preferences that bind
 * stores.
 */
package com.privonex.tidy.adapter.viewholders.viewholdersettings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.rows.text.CaptionRow;
import com.privonex.tidy.enums.AnalyticsEvent;
import com.privonex.tidy.analytics.AnalyticsTracker;
import com.privonex.tidy.preferences.AppPreferences;

public class ViewHolderAllowNotifiation extends BaseViewHolder {

	@BindView(R.id.textsettings)
	TextView textSettings;
	@BindView(R.id.checkbox)
	ImageView checkbox;
	private Context context;
	/**
	 * A new AppPreferences is created on every bind; both checkClick and updateCheckbox read it.
	 */
	private AppPreferences notificationPrefs;

	public ViewHolderAllowNotifiation(View itemView) {
		super(itemView);
	}

	/**
	 * Returns the analytics event for the shown state; only a tap logs it, not a bind.
	 */
	private String updateCheckbox() {
		// Starts with the allow event and switches to decline only when notifications are off. For
		// example, a tap while enabled stores false, so the redraw returns
		// user_decline_notifications.
		String eventString = AnalyticsEvent.user_did_allow_notifications.name();
		if (notificationPrefs.areNotificationsEnabled(context)) {
			checkbox.setImageResource(R.drawable.a_checked_checkbox_black);
		} else {
			eventString = AnalyticsEvent.user_decline_notifications.name();
			checkbox.setImageResource(R.drawable.a_unchecked_checkbox_black);
		}
		return eventString;
	}

	@Override
	public void bind(Context context, Object model, Object listener) {
		super.bind(context, model, listener);
		this.context = context;
		notificationPrefs = new AppPreferences();
		// The model must be a CaptionRow or this cast throws.
		CaptionRow item = (CaptionRow) model;
		textSettings.setText(item.getCaption());
		updateCheckbox();
	}

	@SuppressWarnings("WeakerAccess")
	@OnClick(R.id.checkbox)
	void checkClick() {
		// The new value is written before updateCheckbox runs, so both the image and the logged
		// event reflect the state after the tap.
		notificationPrefs.setNotificationsEnabled(context, !notificationPrefs.areNotificationsEnabled(context));
		AnalyticsTracker.getInstance().logEvent(context, updateCheckbox());
	}
}
