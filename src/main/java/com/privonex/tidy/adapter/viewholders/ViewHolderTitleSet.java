/*
 * Shows a section heading: bind casts the row to TitleRow and puts its heading in the text view,
 * ignoring the listener.
 */
package com.privonex.tidy.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.rows.text.TitleRow;

public class ViewHolderTitleSet extends BaseViewHolder {

    @BindView(R.id.titleset)
    TextView titleset;

    public ViewHolderTitleSet(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Context context, Object data, Object listener) {
        super.bind(context, data,listener);
        // Any other row type throws ClassCastException here.
        TitleRow row = (TitleRow) data;
        titleset.setText(row.getHeading());
    }

}
