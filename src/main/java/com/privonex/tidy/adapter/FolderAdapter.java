/*
 * Shows folder rows and lets the user reorder them by dragging. Binding gives each holder this
 * adapter and the item listener, and the holder can reach the drag callback through
 * getDragCallback. A move swaps two entries in the shared list and tells the RecyclerView.
 * updateFolderViews passes a touch point to every folder holder currently on screen so each one
 * can react to it.
 */
package com.privonex.tidy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdafen.android_base_utility.base.recyclerview_utils.BaseRecyclerAdapter;
import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.listeners.ItemListener;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.folder.FolderRow;
import com.privonex.tidy.adapter.viewholders.folder.ViewHolderFolder;
import com.privonex.tidy.utils.touch.DragStartListener;
import com.privonex.tidy.utils.touch.TouchActionListener;

import java.util.Collections;
import java.util.List;

public class FolderAdapter extends BaseRecyclerAdapter implements TouchActionListener {

  private List<RowState> items;
  private Context context;
  private ItemListener listener;
  private DragStartListener dragCallback;

  public FolderAdapter(Context context, List<RowState> items) {
    super(items);
    this.items = items;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BaseViewHolder viewHolder = (BaseViewHolder) holder;
    viewHolder.setModel(this);
    // context is null until onCreateViewHolder has run, and RecyclerView creates a holder before
    // it binds it for the first time.
    viewHolder.bind(context, items.get(position), listener);
  }

  public void updateFolderViews(RecyclerView recyclerView, int x, int y) {
    for (int i = 0; i < items.size(); i++) {
      // Holders that are off screen or not yet laid out come back null and are skipped; every
      // holder this adapter creates is a ViewHolderFolder, so the cast holds.
      ViewHolderFolder viewHolderFolder = (ViewHolderFolder) recyclerView.findViewHolderForAdapterPosition(i);
      if (viewHolderFolder != null) {
        viewHolderFolder.handleTouch(x, y);
      }
    }
  }

  public void setListener(ItemListener listener) {
    this.listener = listener;
  }

  public void setDragCallback(DragStartListener dragCallback) {
    this.dragCallback = dragCallback;
  }

  @Override
  public int getItemViewType(int position) {
    if (items.get(position) instanceof FolderRow) {
      return 0;
    }
    return 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();

    switch (viewType) {
      case 0:
        View defaultVH = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_folder, parent, false);
        return new ViewHolderFolder(defaultVH);

      default:
        View def = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_folder, parent, false);
        return new ViewHolderFolder(def);
    }
  }


  public DragStartListener getDragCallback() {
    return dragCallback;
  }

  @Override
  public boolean onItemMove(int fromPosition, int toPosition) {
    // Two rows trade places rather than being removed and reinserted; for positions 2 and 3 only
    // that pair changes, and notifyItemMoved animates it.
    Collections.swap(items, fromPosition, toPosition);
    notifyItemMoved(fromPosition, toPosition);
    return true;
  }

  @Override
  public void onItemDismiss(int position) {

  }

  @Override
  public void onItemSelected(int position) {

  }
}
