/*
 * Finds the meCaller and picka views in the source view and routes their clicks to clickme and
 * clickpicka, passing along the clicked view. No fields of the target are assigned, so unbind only
 * removes the two click listeners.
 */
package com.privonex.tidy.adapter.viewholders.viewholdersettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderSettingsMore_ViewBinding implements Unbinder {
	private ViewHolderSettingsMore target;

	/**
	 * Each clickable view is kept here because the target holds no reference to it, and unbind
	 * needs it to detach the listener.
	 */
	private View viewMeCaller;

	private View viewPicka;

	public ViewHolderSettingsMore_ViewBinding(final ViewHolderSettingsMore target, View source) {
		this.target = target;

		View view;
		// Throws, naming the method in the description, if the layout has no view with this id.
		view = Utils.findRequiredView(source, R.id.meCaller, "method 'clickme'");
		viewMeCaller = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// p0 is the view that was clicked, passed straight to the handler.
				target.clickme(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.picka, "method 'clickpicka'");
		viewPicka = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickpicka(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ViewHolderSettingsMore target = this.target;
		// A null target means the bindings were already cleared, so unbind fails with an
		// exception.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		viewMeCaller.setOnClickListener(null);
		viewMeCaller = null;
		viewPicka.setOnClickListener(null);
		viewPicka = null;

	}
}
