/*
 * Settings row with four buttons. Each reports its own fixed key to the SettingListener stored by
 * bind: "Facebook", "Instagram", "Twitter" or "Youtube". bind must run before any click, because
 * every handler calls the stored listener.
 */
package com.privonex.tidy.adapter.viewholders.viewholdersettings;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.listeners.SettingListener;
import com.privonex.tidy.adapter.rows.text.SpacerRow;

public class ViewHolderSocialLink extends BaseViewHolder {

	private SettingListener listener;

	public ViewHolderSocialLink(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(Context context, Object model, Object listener) {
		super.bind(context, model, listener);
		// The cast throws unless the model is a SpacerRow; the row itself is not kept.
		SpacerRow item = (SpacerRow) model;
		this.listener = (SettingListener) listener;
	}

	@OnClick(R.id.btn_facebook)
	void click(View facebook) {
		// These keys are exact strings, so whatever handles onSettingSelected must match this
		// spelling and case.
		listener.onSettingSelected("Facebook");
	}

	@OnClick(R.id.btn_insta)
	void clickinsta(View insta) {
		listener.onSettingSelected("Instagram");
	}

	@OnClick(R.id.btn_twitter)
	void clicktwit(View twitter) {
		listener.onSettingSelected("Twitter");
	}

	@OnClick(R.id.btn_youtube)
	void clickyoutube(View youtube) {
		listener.onSettingSelected("Youtube");
	}

}
