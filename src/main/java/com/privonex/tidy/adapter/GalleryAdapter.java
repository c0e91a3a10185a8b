/*
 * Lists swipe rows as gallery cards and uses an ad layout for rows whose media category isn't the
 * media source. Each bound holder receives the position listener. getItemCount trims the list in
 * one case, and the type chosen in getItemViewType selects the layout in onCreateViewHolder.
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
import com.privonex.tidy.adapter.listeners.PositionListener;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.swipe.SwipeRow;
import com.privonex.tidy.adapter.viewholders.PlainViewHolder;
import com.privonex.tidy.adapter.viewholders.ViewHolderGallery;
import com.privonex.tidy.enums.MediaSource;

import java.util.List;

public class GalleryAdapter extends BaseRecyclerAdapter {

  private List<RowState> items;
  private Context context;
  private PositionListener listener;

  public GalleryAdapter(List<RowState> items) {
    super(items);
    this.items = items;
  }

  // A list of eleven items shows only the first ten
  @Override
  public int getItemCount() {
    // Only a size of exactly 11 is trimmed: 11 items show 10, while 10 or 12 items all show.
    if (items.size() == 11) {
      return items.size() - 1;
    }
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BaseViewHolder viewHolder = (BaseViewHolder) holder;
    // listener stays null until setListener is called, so holders bound before then receive null.
    viewHolder.bind(context, items.get(position), listener);
  }

  public void setListener(PositionListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemViewType(int position) {
    if (items.get(position) instanceof SwipeRow) {
      // Type 1 is the gallery card and type 2 is the ad layout; rows that aren't a SwipeRow fall
      // back to 1.
      return (((SwipeRow) items.get(position)).getSwipeModel().getMediaCategory() ==
          MediaSource.media ? 1 : 2);
    }
    return 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();

    switch (viewType) {
      case 1:
        View defaultVH = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolderGallery(defaultVH);
      case 2:
        View adVH = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
        return new PlainViewHolder(adVH);
      default:
        View def = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolderGallery(def);
    }
  }


}
