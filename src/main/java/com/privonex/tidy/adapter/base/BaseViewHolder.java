/*
 * Base RecyclerView holder: fills annotated view fields at construction, keeps a BaseModel
 * reference, and offers a no-op bind that subclasses override.
 */
package com.privonex.tidy.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obdafen.android_base_utility.base.recyclerview_utils.BaseModel;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private BaseModel model;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Runs before any subclass constructor body, so bound fields are ready.
        ButterKnife.bind(this, itemView);
    }

    public BaseModel getModel() {
        return model;
    }

    public void setModel(BaseModel model) {
        this.model = model;
    }

    public void bind(Context context, Object row, Object listener) {

    }
}
