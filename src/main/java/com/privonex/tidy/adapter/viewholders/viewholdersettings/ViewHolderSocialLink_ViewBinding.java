/*
 * Finds the four button views in the source view and routes each one's clicks to the matching
 * handler on ViewHolderSocialLink, passing the clicked view. The target gets no field assignments.
 * The binder keeps the views itself, and unbind uses them to remove every listener.
 */
package com.privonex.tidy.adapter.viewholders.viewholdersettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderSocialLink_ViewBinding implements Unbinder {
	private ViewHolderSocialLink target;

	/**
	 * One reference per button is needed because unbind can reach the views only through these
	 * fields.
	 */
	private View viewFacebook;

	private View viewInsta;

	private View viewTwitter;

	private View viewYoutube;

	public ViewHolderSocialLink_ViewBinding(final ViewHolderSocialLink target, View source) {
		this.target = target;

		// The single local variable is reused for each lookup; each view is stored in its own
		// field before the next lookup overwrites it.
		View view;
		// Throws, with the handler name in the description, if the layout has no view with this
		// id.
		view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'click'");
		viewFacebook = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			// Debounced clicks call the handler with the clicked view.
			@Override public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_insta, "method 'clickinsta'");
		viewInsta = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.clickinsta(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_twitter, "method 'clicktwit'");
		viewTwitter = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.clicktwit(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_youtube, "method 'clickyoutube'");
		viewYoutube = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.clickyoutube(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ViewHolderSocialLink target = this.target;
		// A null target means the bindings were already cleared, so unbind fails with an
		// exception.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		// Each listener is removed before its reference is nulled, because after nulling the view
		// can no longer be reached.
		viewFacebook.setOnClickListener(null);
		viewFacebook = null;
		viewInsta.setOnClickListener(null);
		viewInsta = null;
		viewTwitter.setOnClickListener(null);
		viewTwitter = null;
		viewYoutube.setOnClickListener(null);
		viewYoutube = null;

	}
}
