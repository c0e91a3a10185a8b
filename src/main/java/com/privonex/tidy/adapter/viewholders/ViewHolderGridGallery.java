/*
 * Draws a draggable grid media cell. bind casts row and listener, sizes the handle square and
 * makes a long press start a drag through the GridGalleryAdapter held as the model. A tap toggles
 * selection; drag callbacks tint the cell and report a fully faded one as swiped.
 */
package com.privonex.tidy.adapter.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.GridGalleryAdapter;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.listeners.ClickListener;
import com.privonex.tidy.adapter.rows.media.MediaRow;
import com.privonex.tidy.utils.ImageLoader;
import com.privonex.tidy.utils.touch.DragStartListener;
import com.privonex.tidy.utils.touch.ItemDragStateListener;

public class ViewHolderGridGallery extends BaseViewHolder implements ItemDragStateListener {

    @BindView(R.id.background)
    RelativeLayout background;

    @BindView(R.id.handle)
    RelativeLayout handleView;

    @BindView(R.id.image)
    ImageView imageView;

    private MediaRow row;

    private ClickListener listener;

    /**
     * Set to this in bind so the long-press and drag-end code pass the holder; null before the
     * first bind.
     */
    private RecyclerView.ViewHolder holder;


    public ViewHolderGridGallery(View itemView) {
        super(itemView);
    }

    private void updateBackground() {
        background.setBackgroundResource((row.isSelected()) ? R.drawable.navigation_gradient : 0);
    }

    @Override
    public void onDragStarted() {
        // Gray marks the cell while it is being dragged.
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Needs bind to have set holder and getModel to hold a GridGalleryAdapter with a swipe
     * callback.
     */
    @Override
    public void onDragEnded() {
        // Transparent clears the gray set in onDragStarted.
        itemView.setBackgroundColor(Color.TRANSPARENT);
        // a fully faded item counts as swiped away
        if (holder.itemView.getAlpha() == 0) {
            ((GridGalleryAdapter) getModel()).getSwipeCallback().onSwiped(holder, getAdapterPosition());
        }
    }

    @Override
    public void bind(Context context, Object data,Object listener) {
        super.bind(context, data,listener);
        row = (MediaRow) data;
        this.listener = (ClickListener) listener;

        holder = this;
        // A new long-press listener replaces the previous one on every bind.
        handleView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Read at press time, so a touch callback set after bind still applies; with none,
                // a long press starts no drag.
                DragStartListener touchListener = ((GridGalleryAdapter) getModel()).getTouchCallback();
                if (touchListener != null) {
                    touchListener.startDrag(holder);
                }
                return false;
            }
        });

        updateBackground();
        handleView.getLayoutParams().width  = context.getResources().getDisplayMetrics().widthPixels / 2;
        handleView.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / 2;

        ImageLoader.getInstance().loadThumbnail(context,row.getMedia().getOriginalLocationPath(),imageView);
    }

    @OnClick(R.id.handle)
    void itemClick() {
        // Flips selection and repaints before notifying, so the listener sees the new state: an
        // unselected cell becomes selected and gets the gradient.
        row.setSelected(!row.isSelected());
        updateBackground();
        listener.onIndexClicked(getAdapterPosition());
    }
}
