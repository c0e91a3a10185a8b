/*
 * Shows media rows as grid cells and album rows in their own layout, and gives each bound holder
 * this adapter and the click listener. As a touch action listener it removes a row when the row is
 * dismissed and refuses moves. When an item is selected, it reports that cell's horizontal
 * position in the window through the listener. This needs the RecyclerView to have been handed in
 * through setRecyclerView first.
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
import com.privonex.tidy.adapter.listeners.ClickListener;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.media.AlbumRow;
import com.privonex.tidy.adapter.rows.media.MediaRow;
import com.privonex.tidy.adapter.viewholders.ViewHolderAlbum;
import com.privonex.tidy.adapter.viewholders.ViewHolderGridGallery;
import com.privonex.tidy.utils.touch.DragStartListener;
import com.privonex.tidy.utils.touch.ItemTouchHelperCallback;
import com.privonex.tidy.utils.touch.TouchActionListener;

import java.util.List;

public class GridGalleryAdapter extends BaseRecyclerAdapter implements TouchActionListener {

  private List<RowState> items;
  private Context context;
  private DragStartListener touchCallback;
  private ItemTouchHelperCallback swipeCallback;
  private RecyclerView recyclerView;
  private ClickListener listener;

  public GridGalleryAdapter(
      List<RowState> items,
      DragStartListener touchCallback,
      ClickListener listener
  ) {
    super(items);

    this.touchCallback = touchCallback;
    this.items = items;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BaseViewHolder viewHolder = (BaseViewHolder) holder;
    viewHolder.setModel(this);
    viewHolder.bind(context, items.get(position), listener);
  }

  @Override
  public int getItemViewType(int position) {
    // MediaRow is checked first, so a row that is both a MediaRow and an AlbumRow gets the grid
    // layout; a row of neither kind also falls back to 1.
    if (items.get(position) instanceof MediaRow) {
      return 1;
    }
    if (items.get(position) instanceof AlbumRow) {
      return 2;
    }
    return 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();

    switch (viewType) {
      case 1:
        View defaultVH =
            LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        return new ViewHolderGridGallery(defaultVH);

      case 2:
        View albumDefaulrVH =
            LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        return new ViewHolderAlbum(albumDefaulrVH);

      default:
        View def = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        return new ViewHolderGridGallery(def);
    }
  }

  public DragStartListener getTouchCallback() {
    return touchCallback;
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public ItemTouchHelperCallback getSwipeCallback() {
    return swipeCallback;
  }

  @Override
  public boolean onItemMove(int fromPosition, int toPosition) {
    // Returning false reports that the move wasn't done, so the list order never changes.
    return false;
  }

  @Override
  public void onItemDismiss(int position) {
    // This removes the row from the same list the base adapter holds; for example, dismissing
    // position 3 of 6 leaves 5 rows, and the old rows 4 and 5 move to 3 and 4.
    items.remove(position);
    notifyItemRemoved(position);
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  // Reports the horizontal window position of the selected item
  @Override
  public void onItemSelected(int position) {
    // setRecyclerView must have been called before this, and the holder at that position must be a
    // ViewHolderGridGallery; a position with no holder on screen returns early.
    ViewHolderGridGallery holder = ((ViewHolderGridGallery) getRecyclerView().findViewHolderForAdapterPosition(position));

    if (holder == null) {
      return;
    }
    int[] location = new int[2];
    holder.itemView.getLocationInWindow(location);
    // location[0] is the item's left edge in window pixels; the vertical coordinate in location[1]
    // is not reported.
    int positionx = location[0];

    listener.onIndexSelected(positionx);
  }
}
