/*
 * Finds the caption TextView and the checkbox ImageView in the source view and assigns them to
 * ViewHolderAllowNotifiation. Clicks on the checkbox go to checkClick. unbind nulls both fields
 * and detaches the click listener.
 */
package com.privonex.tidy.adapter.viewholders.viewholdersettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderAllowNotifiation_ViewBinding implements Unbinder {
	private ViewHolderAllowNotifiation target;

	private View viewCheckbox;

	public ViewHolderAllowNotifiation_ViewBinding(final ViewHolderAllowNotifiation target, View source) {
		this.target = target;

		View view;
		target.textSettings = Utils.findRequiredViewAsType(source, R.id.textsettings, "field 'textSettings'", TextView.class);
		// The checkbox is looked up once as a plain View and serves both as the field and as the
		// click source.
		view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'checkClick'");
		// castView throws, using the description, if the view with this id is not an ImageView.
		target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
		// Kept so unbind can detach the listener after target.checkbox is nulled.
		viewCheckbox = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.checkClick();
			}
		});
	}

	@Override
	public void unbind() {
		ViewHolderAllowNotifiation target = this.target;
		// A null target means the bindings were already cleared, so unbind fails with an
		// exception.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.textSettings = null;
		target.checkbox = null;

		viewCheckbox.setOnClickListener(null);
		viewCheckbox = null;

	}
}
