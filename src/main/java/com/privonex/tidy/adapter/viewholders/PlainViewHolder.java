/*
 * Holder that keeps the base no-op bind, so its view stays as inflated.
 */
package com.privonex.tidy.adapter.viewholders;

import android.view.View;

import com.privonex.tidy.adapter.base.BaseViewHolder;

public class PlainViewHolder extends BaseViewHolder {

    public PlainViewHolder(View itemView) {
        super(itemView);
    }

}
