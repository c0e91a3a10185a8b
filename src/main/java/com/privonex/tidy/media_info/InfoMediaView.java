/*
 * Binds a media row to an info panel. init inflates the layout, looks up the child views once and
 * wires the two buttons, then hides the buttons until setData supplies a model. setData fills the
 * name, folder, date and size, and takes the favourite state from the file path.
 * setNewLocationTextView and collapseInfo change the pending-location line and the details block
 * independently. The current model is kept in a field so the favourite button can report it to the
 * listener given through setListener.
 */
package com.privonex.tidy.media_info;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privonex.tidy.R;
import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.models.MediaModel;
import com.privonex.tidy.utils.FileSize;

import java.io.File;
import java.text.DateFormat;

/**
 * Panel about the current media: its file name with a favourite button and a details button, the
 * new location it is about to get, and the details (folder, date, size), which start collapsed.
 */
public class InfoMediaView extends LinearLayout {

    private TextView nameTextView;
    private TextView newLocationTextView;
    private View detailsLayout;
    private TextView pathTextView;
    private TextView dateTextView;
    private TextView sizeTextView;
    private ImageView favoriteButton;
    private ImageView moreButton;

    /**
     * Holds the last model passed to setData, which may be null; the favourite click reads it.
     */
    private MediaModel model;
    private OnMediaActionListener listener;

    public interface OnMediaActionListener {
        void onMediaAction(MediaModel model);
    }

    public InfoMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_info_media, this, true);

        nameTextView = findViewById(R.id.view_info_name);
        newLocationTextView = findViewById(R.id.view_info_new_location);
        detailsLayout = findViewById(R.id.view_info_details);
        pathTextView = findViewById(R.id.view_info_path);
        dateTextView = findViewById(R.id.view_info_date);
        sizeTextView = findViewById(R.id.view_info_size);
        favoriteButton = findViewById(R.id.view_info_favorite);
        moreButton = findViewById(R.id.view_info_more);

        // The favourite action is the caller's; this view only reports which media it is for.
        favoriteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first setData, or after setData(null), are ignored because model
                // is null.
                if (listener != null && model != null) {
                    listener.onMediaAction(model);
                }
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap hides the details with GONE, so they give their space back to the
                // vertical layout.
                if (detailsLayout.getVisibility() == VISIBLE) {
                    collapseInfo();
                } else {
                    detailsLayout.setVisibility(VISIBLE);
                }
            }
        });

        // The buttons stay hidden until setData shows them for a non-null model.
        hideActionButtons();
    }

    /**
     * Shows the media's name, folder, date and size, marks the favourite button when the file
     * sits in the favourites folder, and shows the action buttons.
     */
    public void setData(MediaModel model) {
        this.model = model;
        // With null, only the stored model is cleared; the texts and button visibility keep what
        // the previous call set.
        if (model == null) {
            return;
        }

        String path = model.getOriginalLocationPath();
        if (path != null) {
            File file = new File(path);
            nameTextView.setText(file.getName());
            // getParent gives the directory part. For example, /a/b/photo.jpg shows photo.jpg as
            // the name and /a/b as the folder.
            pathTextView.setText(file.getParent());
        } else {
            nameTextView.setText(null);
            pathTextView.setText(null);
        }

        // Uses a medium date with a short time in the default locale; a missing date clears the
        // text.
        dateTextView.setText(model.getDate() == null ? null
                : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(model.getDate()));
        sizeTextView.setText(FileSize.format(model.getSize()));

        String favoriteDir = Environment.getExternalStorageDirectory() + "/" + AppConstants.favoriteAlbumName;
        // A plain string-prefix test of the full path against the external storage root joined
        // with the favourites album name.
        boolean favorite = path != null && path.startsWith(favoriteDir);
        // The selected state and the star drawable are set together, so both show the same result.
        favoriteButton.setSelected(favorite);
        favoriteButton.setImageResource(favorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);

        favoriteButton.setVisibility(VISIBLE);
        moreButton.setVisibility(VISIBLE);
    }

    public void hideActionButtons() {
        favoriteButton.setVisibility(GONE);
        moreButton.setVisibility(GONE);
    }

    public void collapseInfo() {
        detailsLayout.setVisibility(GONE);
    }

    /**
     * Shows where the media is about to go ("keep" or a folder path; a path shows its folder
     * name). Null hides the line.
     */
    public void setNewLocationTextView(String newLocation) {
        if (newLocation == null) {
            newLocationTextView.setText(null);
            newLocationTextView.setVisibility(GONE);
            return;
        }
        // Only the last path segment is shown: /x/Pictures shows Pictures, and keep shows keep
        // because it has no separator.
        newLocationTextView.setText(getContext().getString(R.string.new_location, new File(newLocation).getName()));
        newLocationTextView.setVisibility(VISIBLE);
    }

    public void setListener(OnMediaActionListener listener) {
        this.listener = listener;
    }
}
