/*
 * Finds the required version TextView in the source view and assigns it to
 * ViewHolderSettingsBottom. No click listeners are set, so unbind only clears that field.
 */
package com.privonex.tidy.adapter.viewholders.viewholdersettings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privonex.tidy.R;

public class ViewHolderSettingsBottom_ViewBinding implements Unbinder {
	private ViewHolderSettingsBottom target;

	public ViewHolderSettingsBottom_ViewBinding(ViewHolderSettingsBottom target, View source) {
		this.target = target;

		// Throws, using the description, if the id is absent or the view is not a TextView.
		target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
	}

	@Override
	public void unbind() {
		ViewHolderSettingsBottom target = this.target;
		// A null target means the bindings were already cleared, so unbind fails with an
		// exception.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.version = null;

	}
}
