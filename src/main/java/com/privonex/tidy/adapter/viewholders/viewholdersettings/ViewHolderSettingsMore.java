/*
 * Settings row with two buttons. Each reports a fixed key to the SettingListener given in bind:
 * "CALLER" for meCaller and "PICKA" for picka. bind must run first, because both handlers use the
 * stored listener.
 */
package com.privonex.tidy.adapter.viewholders.viewholdersettings;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.listeners.SettingListener;
import com.privonex.tidy.adapter.rows.text.DividerRow;

public class ViewHolderSettingsMore extends BaseViewHolder {

	private SettingListener listener;
	private DividerRow item;

	public ViewHolderSettingsMore(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(Context context, Object model, Object listener) {
		super.bind(context, model, listener);
		// The model must be a DividerRow and the listener a SettingListener, or these casts throw.
		item = (DividerRow) model;
		this.listener = (SettingListener) listener;
	}

	@OnClick(R.id.meCaller)
	void clickme(View caller) {
		listener.onSettingSelected("CALLER");
	}

	@OnClick(R.id.picka)
	void clickpicka(View picka_button) {
		listener.onSettingSelected("PICKA");
	}

}
