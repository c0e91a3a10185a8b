/*
 * Shows a list of titled rows for a dialog. Each row shows its title, a divider that is visible
 * only while the row isn't active, and a title color that marks the selected row. A tap on a row's
 * hover area passes the view and its layout position to the base adapter's item click handling.
 */
package com.privonex.tidy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdafen.android_base_utility.base.recyclerview_utils.BaseRecyclerAdapter;
import com.privonex.tidy.R;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.titled.TitledRow;

import java.util.List;

public class AdapterDialogMore extends BaseRecyclerAdapter {

  private Context context;
  private List<RowState> items;

  public AdapterDialogMore(List<RowState> items) {
    super(items);
    this.items = items;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MyViewItemHolder viewHolder = (MyViewItemHolder) holder;
    // Every item must be a TitledRow; any other row type throws a ClassCastException here.
    TitledRow rowModel = (TitledRow) items.get(position);
    viewHolder.title.setText(rowModel.getTitle());
    viewHolder.line.setVisibility(rowModel.isActive() ? View.GONE : View.VISIBLE);
    viewHolder.title.setTextColor(rowModel.isSelected() ? Color.parseColor("#f364ff") : Color.parseColor("#000000"));

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // context is taken from the parent and is overwritten each time a holder is created.
    context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_more, parent, false);
    return new MyViewItemHolder(view);
  }


  class MyViewItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView title;


    @BindView(R.id.line)
    View line;


    public MyViewItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick({R.id.hover})
    void click(View view) {
      // getLayoutPosition gives the position as currently drawn, which can lag behind the data
      // until a pending layout runs.
      onItemClick(view, getLayoutPosition());
    }

  }
}
