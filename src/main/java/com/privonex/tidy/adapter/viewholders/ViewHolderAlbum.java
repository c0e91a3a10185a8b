/*
 * Draws an album cell: bind casts the row to AlbumRow and the listener to ClickListener, then
 * paints selection, name, square size and thumbnail. Tapping the handle reports the adapter
 * position without changing selection.
 */
package com.privonex.tidy.adapter.viewholders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.listeners.ClickListener;
import com.privonex.tidy.adapter.rows.media.AlbumRow;
import com.privonex.tidy.utils.ImageLoader;

public class ViewHolderAlbum extends BaseViewHolder {

    @BindView(R.id.background)
    RelativeLayout background;

    @BindView(R.id.handle)
    RelativeLayout handleView;

    @BindView(R.id.image)
    ImageView imageView;

    @BindView(R.id.albumName)
    TextView albumNameTextView;

    private AlbumRow row;
    private ClickListener listener;


    public ViewHolderAlbum(View itemView) {
        super(itemView);
    }

    private void updateBackground(){
        // Resource 0 removes any background, so unselected cells show none.
        background.setBackgroundResource((row.isSelected()) ? R.drawable.navigation_gradient : 0);
    }

    @Override
    public void bind(Context context, Object data,Object listener) {
        super.bind(context, data,listener);
        row = (AlbumRow) data;
        this.listener = (ClickListener) listener;

        updateBackground();

        // Treats the album name as a path: "/DCIM/Camera" parses to the last segment "Camera".
        Uri albumUri = Uri.parse(row.getAlbum().getName());
        albumNameTextView.setText(albumUri.getLastPathSegment());
        // Integer half of the screen width for both sides gives a square: a 1080 px wide screen
        // yields 540 by 540.
        handleView.getLayoutParams().width  = context.getResources().getDisplayMetrics().widthPixels / 2;
        handleView.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / 2;

        ImageLoader.getInstance().loadThumbnail(context,row.getAlbum().getFirstMediaOriginalPath(),imageView);
    }

    @OnClick(R.id.handle)
    void itemClick() {
        // Gives RecyclerView.NO_POSITION (-1) if the item is no longer in the adapter; bind must
        // have run so listener is set.
        listener.onIndexClicked(getAdapterPosition());
    }
}
