/*
 * Settings footer row that writes the label of a LabelRow into the version TextView. bind must be
 * given a LabelRow, or the cast throws a ClassCastException.
 */
package com.privonex.tidy.adapter.viewholders.viewholdersettings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.rows.text.LabelRow;

public class ViewHolderSettingsBottom extends BaseViewHolder {
	@BindView(R.id.version)
	TextView version;

	public ViewHolderSettingsBottom(View itemView) {
		super(itemView);
	}

	@Override public void bind(Context context, Object model, Object listener) {
		super.bind(context, model, listener);
		LabelRow item = (LabelRow) model;
		version.setText(item.getLabel());
	}
}
