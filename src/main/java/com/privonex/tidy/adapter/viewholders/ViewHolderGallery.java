/*
 * Draws one swipe-gallery thumbnail: bind casts the row to SwipeRow and the listener to
 * PositionListener, shows either the selected look or the keep marker, then loads the media's
 * thumbnail. Tapping the root reports the layout position.
 */
package com.privonex.tidy.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.listeners.PositionListener;
import com.privonex.tidy.adapter.rows.swipe.SwipeRow;
import com.privonex.tidy.utils.ImageLoader;

public class ViewHolderGallery extends BaseViewHolder {

    @BindView(R.id.triangle)
    ImageView triangle;

    @BindView(R.id.background)
    RelativeLayout background;

    @BindView(R.id.image)
    ImageView imageView;

    @BindView(R.id.keepLayout)
    View keepLayout;

    private PositionListener listener;

    private SwipeRow row;


    public ViewHolderGallery(View itemView) {
        super(itemView);

    }

    @Override
    public void bind(Context context, Object data, Object listener) {
        super.bind(context,data,listener);
        row = (SwipeRow) data;
        this.listener = (PositionListener) listener;

        // Selected wins over kept: a selected row that is also kept shows the triangle but no keep
        // marker.
        if(row.isSelected()) {
            background.setBackgroundResource(R.drawable.navigation_gradient);
            triangle.setVisibility(View.VISIBLE);
            keepLayout.setVisibility(View.GONE);
        }else{
            // INVISIBLE keeps the triangle's space, so the layout does not shift between states.
            triangle.setVisibility(View.INVISIBLE);
            background.setBackgroundResource(0);

            if(row.isKept()) {
                keepLayout.setVisibility(View.VISIBLE);
            }else{
                keepLayout.setVisibility(View.GONE);
            }
        }
        ImageLoader.getInstance().loadThumbnail(context,row.getSwipeModel().getMedia().getOriginalLocationPath(),imageView);
    }

    @OnClick(R.id.root)
    void itemClick() {
        // Layout position is the index as currently drawn, which can differ from the adapter index
        // while changes are pending.
        listener.onPositionSelected(getLayoutPosition());
    }
}
