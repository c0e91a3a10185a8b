/*
 * Shows one folder row in a list: a picture that switches between open and closed folder images by
 * the row's expanded flag, a circle shown while the row is selected, and a title taken from the
 * last path segment of the folder's title string. bind stores the row, context and listener, and
 * every other method reads them, so bind must run before any click, touch or drag call. Taps,
 * touches inside the root view and finished drags update the row and report to the ItemListener
 * with the folder title as key. A long click asks the adapter's drag listener to start dragging
 * this holder.
 */
package com.privonex.tidy.adapter.viewholders.folder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.privonex.tidy.R;
import com.privonex.tidy.adapter.FolderAdapter;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.listeners.ItemListener;
import com.privonex.tidy.adapter.rows.folder.FolderRow;
import com.privonex.tidy.utils.touch.DragStartListener;
import com.privonex.tidy.utils.touch.ItemDragStateListener;

public class ViewHolderFolder extends BaseViewHolder implements ItemDragStateListener {

	@BindView(R.id.root)
	View root;
	@BindView(R.id.title)
	TextView titleTextView;
	@BindView(R.id.image)
	ImageView image;
	@BindView(R.id.circle)
	View circle;
	private Context context;
	private ItemListener callback;
	private FolderRow item;
	/**
	 * Set in onDragStarted and read in onDragEnded, so the listener gets both where the drag began
	 * and where it ended.
	 */
	private int dragStartPosition;

	public ViewHolderFolder(View itemView) {
		super(itemView);
	}

	/**
	 * Redraws both the image and the circle from the row's current flags; call it after any change
	 * to expanded or selected state.
	 */
	private void updateViews() {
		image.setImageResource(item.isExpanded() ? R.drawable.folder_image_opened_centered :
			R.drawable.folder_image_centered);
		circle.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDragStarted() {
		// Captured here because the position changes while the row moves; a drag from position 3
		// to 5 later reports onItemMoved(3, 5, title).
		dragStartPosition = getPosition();
		itemView.setBackgroundColor(Color.LTGRAY);
	}

	@Override
	public void onDragEnded() {
		// Transparent clears the grey set in onDragStarted.
		itemView.setBackgroundColor(Color.TRANSPARENT);
		// Reports the row's position when the drag began and its current position, with the title
		// as the key.
		callback.onItemMoved(dragStartPosition, getPosition(), item.getFolder().getTitle());
	}

	@Override public void bind(Context context, Object model, Object listener) {
		super.bind(context, model, listener);
		item = (FolderRow) model;
		this.context = context;
		callback = (ItemListener) listener;
		// A null title hides the text view instead of parsing it; the else branch sets VISIBLE
		// again because a reused holder may still be hidden from an earlier row.
		if (item.getFolder().getTitle() == null) {
			titleTextView.setVisibility(View.GONE);
		} else {
			titleTextView.setVisibility(View.VISIBLE);
			Uri uri = Uri.parse(item.getFolder().getTitle());
			titleTextView.setText(uri.getLastPathSegment());
		}
		updateViews();
	}

	@SuppressWarnings("WeakerAccess") @OnClick(R.id.root)
	void addClick() {
		// A tap only ever sets expanded to true and never collapses the row; the redraw comes
		// before the callback so the open image is already set when the listener runs.
		item.setExpanded(true);
		updateViews();
		callback.onItemClicked(item.getFolder().getTitle());
	}

	/**
	 * Hit-tests a screen-coordinate point against root with strict comparisons, so a point exactly
	 * on an edge counts as outside. For example, with root at left 100 and width 200, x 150 is
	 * inside, while x 100 and x 300 are outside. Inside a collapsed row it vibrates and reports
	 * selection once, then marks the row expanded so further touches inside do not fire again.
	 * Outside collapses the row.
	 */
	public void handleTouch(int xposition, int yposition) {
		int[] location = new int[2];
		root.getLocationOnScreen(location);
		int top = location[1];
		int left = location[0];
		if (xposition > left && xposition < left + root.getWidth()
			&& yposition > top && yposition < top + root.getHeight()) {
			if (!item.isExpanded()) {
				Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				// getSystemService can return null, hence the check; the vibration lasts 25
				// milliseconds.
				if (vibe != null) vibe.vibrate(25);
				callback.onItemSelected(item.getFolder().getTitle());
			}
			item.setExpanded(true);
		} else {
			item.setExpanded(false);
		}
		updateViews();
	}

	@SuppressWarnings("WeakerAccess") @OnLongClick(R.id.root)
	boolean onLongClick() {
		// Casts the result of getModel() to FolderAdapter, so that result must be a FolderAdapter
		// here.
		FolderAdapter adapter = (FolderAdapter) getModel();
		DragStartListener startListener = adapter.getDragCallback();
		if (startListener != null) {
			startListener.startDrag(this);
		}
		// Returning false reports the long click as not consumed.
		return false;
	}
}
