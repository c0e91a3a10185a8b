/*
 * Draws one settings entry: bind casts the row to TextRow and shows its subtitle; a tap on the
 * hover view passes the row's title to the SettingListener.
 */
package com.privonex.tidy.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.listeners.SettingListener;
import com.privonex.tidy.adapter.rows.text.TextRow;

public class ViewHolderSettings extends BaseViewHolder {

    @BindView(R.id.textset)
    TextView textset;

    private TextRow row;

    private SettingListener listener;

    public ViewHolderSettings(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Context context, Object data, Object listener) {
        super.bind(context,data,listener);
        row = (TextRow) data;
        this.listener = (SettingListener) listener;

        // Only the subtitle is shown; the title is kept for the click.
        textset.setText(row.getSubtitle());
    }

    @OnClick(R.id.hover)
    void clickhover(View view) {
        // Requires a prior bind, which sets row and listener.
        listener.onSettingSelected(row.getTitle());
    }

}
