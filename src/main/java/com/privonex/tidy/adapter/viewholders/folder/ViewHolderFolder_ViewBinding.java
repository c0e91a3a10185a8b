/*
 * Looks up the four views that ViewHolderFolder uses in the source view and assigns them to its
 * fields. Clicks and long clicks on root are sent to addClick and onLongClick. unbind nulls those
 * fields and removes both listeners from root.
 */
package com.privonex.tidy.adapter.viewholders.folder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderFolder_ViewBinding implements Unbinder {
	private ViewHolderFolder target;

	/**
	 * Kept separately so unbind can still reach root to detach its listeners after target.root has
	 * been nulled.
	 */
	private View viewRoot;

	public ViewHolderFolder_ViewBinding(final ViewHolderFolder target, View source) {
		this.target = target;

		View view;
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
		// findRequiredView throws if the id is absent, and the description string names the field
		// and both methods for that error.
		view = Utils.findRequiredView(source, R.id.root, "field 'root', method 'addClick', and method 'onLongClick'");
		target.root = view;
		viewRoot = view;
		// The debouncing listener filters rapid repeat clicks before addClick is called.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.addClick();
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override public boolean onLongClick(View p0) {
				// Passes the target's result through unchanged, so its false leaves the long click
				// unconsumed.
				return target.onLongClick();
			}
		});
		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
		target.circle = Utils.findRequiredView(source, R.id.circle, "field 'circle'");
	}

	@Override
	public void unbind() {
		ViewHolderFolder target = this.target;
		// A null target means the bindings were already cleared, so unbind fails with an
		// exception.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.titleTextView = null;
		target.root = null;
		target.image = null;
		target.circle = null;

		viewRoot.setOnClickListener(null);
		viewRoot.setOnLongClickListener(null);
		viewRoot = null;

	}
}
