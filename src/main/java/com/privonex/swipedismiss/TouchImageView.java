/*
 * Turns an ImageView into a zoomable, pannable image driven from outside through its public
 * detectors, matrix and Fling. fitImageToView runs whenever the drawable or the size changes: it
 * scales the image to fit and records that fitted size. normalizedScale is the zoom on top of the
 * fit, so the image's size is always the fitted size times the zoom. scaleImage and Fling both
 * change matrix, then re-center and clamp it with centerSmallAxes and fixTrans before
 * setImageMatrix. state tells the double-tap handler and the owner which gesture is running.
 */
package com.privonex.swipedismiss;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * An ImageView that can be pinch-zoomed (1x to 3x), double-tap zoomed, panned and flung. It does
 * not take touches itself: its owner (TinderCardView) feeds scaleDetector and gestureDetector and
 * pans matrix, so all members the owner uses are public. The image is fitted inside the view and
 * centered at zoom 1.
 */
public class TouchImageView extends ImageView {

	/**
	 * Within this class only NONE, ZOOM and FLING are ever set.
	 */
	public enum State { NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM }

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	/**
	 * The only image transform. It is read back into m and pushed to the view with setImageMatrix
	 * after each change.
	 */
	public Matrix matrix = new Matrix();
	public State state = State.NONE;
	public ScaleGestureDetector scaleDetector;
	public GestureDetector gestureDetector;
	public Fling fling;
	/**
	 * Copied in onSizeChanged; the bounds in fixTrans and Fling use them.
	 */
	public int viewWidth;
	public int viewHeight;

	/**
	 * Zoom relative to the fitted image. scaleImage keeps it within MIN_SCALE..MAX_SCALE, and
	 * every refit resets it to MIN_SCALE.
	 */
	private float normalizedScale = MIN_SCALE;
	/**
	 * Image size at zoom 1 after fitImageToView, or the view size when there is nothing to fit.
	 */
	private float matchViewWidth;
	private float matchViewHeight;
	/**
	 * Scratch buffer for the nine matrix values, reused on every step.
	 */
	private final float[] m = new float[9];

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		super.setClickable(false);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new GestureListener());
		// With the MATRIX scale type the drawable follows setImageMatrix instead of a fit rule.
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
	}

	/**
	 * 1.0 when not zoomed; up to 3.0.
	 */
	public float getCurrentZoom() {
		return normalizedScale;
	}

	public void setState(State state) {
		this.state = state;
	}

	/** Width of the shown image at the current zoom. */
	public float getImageWidth() {
		return matchViewWidth * normalizedScale;
	}

	/** Height of the shown image at the current zoom. */
	public float getImageHeight() {
		return matchViewHeight * normalizedScale;
	}

	/**
	 * A drag moves the image only along an axis where it is larger than the view.
	 */
	public float getFixDragTrans(float delta, float viewSize, float contentSize) {
		// Example: a 300-wide image in a 400-wide view does not move horizontally; at 600 wide the
		// delta passes through.
		if (contentSize <= viewSize) {
			return 0;
		}
		return delta;
	}

	/**
	 * Keeps the image inside its bounds: an image larger than the view cannot leave a gap at an
	 * edge, a smaller one cannot leave the view.
	 */
	public void fixTrans() {
		matrix.getValues(m);
		float transX = m[Matrix.MTRANS_X];
		float transY = m[Matrix.MTRANS_Y];

		float fixTransX = getFixTrans(transX, viewWidth, getImageWidth());
		float fixTransY = getFixTrans(transY, viewHeight, getImageHeight());

		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	private float getFixTrans(float trans, float viewSize, float contentSize) {
		float minTrans;
		float maxTrans;

		// Example in a 400 view: content 600 allows a translation of -200..0, so -250 returns +50
		// and 10 returns -10. Content 300 allows 0..100, so 120 returns -20. The return value is
		// the correction to add.
		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}

		if (trans < minTrans) {
			return -trans + minTrans;
		}
		if (trans > maxTrans) {
			return -trans + maxTrans;
		}
		return 0;
	}

	/**
	 * An image smaller than the view along an axis is kept centered on that axis.
	 */
	private void centerSmallAxes() {
		matrix.getValues(m);
		if (getImageWidth() < viewWidth) {
			// Example: a 300-wide image in a 400-wide view gets transX 50.
			m[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < viewHeight) {
			m[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		}
		matrix.setValues(m);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Every new image resets the zoom and is fitted again.
		fitImageToView();
	}

	/**
	 * Takes all the room offered (a card fills its stack whatever the image size); only an
	 * unbounded measure falls back to the image size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		// getIntrinsicWidth is -1 for drawables without a size, so negative values count as 0.
		int drawableWidth = drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
		int drawableHeight = drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// EXACTLY and AT_MOST both take the full size offered.
		int width = widthMode == MeasureSpec.UNSPECIFIED ? drawableWidth : MeasureSpec.getSize(widthMeasureSpec);
		int height = heightMode == MeasureSpec.UNSPECIFIED ? drawableHeight : MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImageToView();
	}

	/**
	 * Resets the zoom to 1 and fits the image inside the view, centered.
	 */
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		if (matrix == null) {
			// Called from the super constructor before the fields are set.
			return;
		}
		normalizedScale = MIN_SCALE;
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
				|| viewWidth == 0 || viewHeight == 0) {
			// With no drawable, no intrinsic size or no view size yet, the matrix is the identity
			// and the bounds use the view size.
			matchViewWidth = viewWidth;
			matchViewHeight = viewHeight;
			matrix.reset();
			setImageMatrix(matrix);
			return;
		}
		float drawableWidth = drawable.getIntrinsicWidth();
		float drawableHeight = drawable.getIntrinsicHeight();
		// Example: a 1000x500 drawable in a 400x400 view gives scale 0.4, a 400x200 image and a
		// translation of (0, 100).
		float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);

		matchViewWidth = drawableWidth * scale;
		matchViewHeight = drawableHeight * scale;

		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
		setImageMatrix(matrix);
	}

	/**
	 * Multiplies the zoom by deltaScale around the focus point, clamped to 1..3.
	 */
	private void scaleImage(float deltaScale, float focusX, float focusY) {
		float origScale = normalizedScale;
		normalizedScale *= deltaScale;
		// Example: at zoom 2.5 a delta of 1.5 would reach 3.75, so the zoom becomes 3 and the
		// delta 3/2.5 = 1.2, which keeps matrix and normalizedScale in step.
		if (normalizedScale > MAX_SCALE) {
			normalizedScale = MAX_SCALE;
			deltaScale = MAX_SCALE / origScale;
		} else if (normalizedScale < MIN_SCALE) {
			normalizedScale = MIN_SCALE;
			deltaScale = MIN_SCALE / origScale;
		}
		matrix.postScale(deltaScale, deltaScale, focusX, focusY);
		// Centering runs before clamping, so an axis smaller than the view ends up centered rather
		// than pinned to an edge.
		centerSmallAxes();
		fixTrans();
		setImageMatrix(matrix);
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			setState(State.ZOOM);
			// Returning true lets the detector keep sending onScale for this gesture.
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			setState(State.NONE);
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		/**
		 * Zooms to 2x around the tap, or back to 1x when already zoomed.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Ignored during ZOOM, FLING or ANIMATE_ZOOM.
			if (state != State.NONE && state != State.DRAG) {
				return false;
			}
			// The exact comparison works because scaleImage clamps the zoom to exactly MIN_SCALE.
			// Example: at 1 the delta is 2; at 1.7 it is 1/1.7, back to 1.
			float target = normalizedScale == MIN_SCALE ? DOUBLE_TAP_SCALE : MIN_SCALE;
			scaleImage(target / normalizedScale, e.getX(), e.getY());
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// At zoom 1 the image fits inside the view, so there is nothing to fling.
			if (normalizedScale == MIN_SCALE) {
				return false;
			}
			// A running fling is stopped first so that two runnables do not move the matrix at
			// once.
			if (fling != null) {
				fling.cancelFling();
			}
			fling = new Fling((int) velocityX, (int) velocityY);
			postOnAnimation(fling);
			return true;
		}
	}

	/**
	 * Keeps a zoomed image moving after a fling until it stops or reaches its bounds.
	 */
	public class Fling implements Runnable {

		private OverScroller scroller;
		private int currX;
		private int currY;

		Fling(int velocityX, int velocityY) {
			setState(State.FLING);
			scroller = new OverScroller(getContext());
			matrix.getValues(m);

			int startX = (int) m[Matrix.MTRANS_X];
			int startY = (int) m[Matrix.MTRANS_Y];
			int minX;
			int maxX;
			int minY;
			int maxY;

			// Same bounds as getFixTrans for an image larger than the view: with view 400 and
			// image 600, x ranges over -200..0. A smaller axis gets min = max = start, so the
			// fling does not move it.
			if (getImageWidth() > viewWidth) {
				minX = viewWidth - (int) getImageWidth();
				maxX = 0;
			} else {
				minX = maxX = startX;
			}
			if (getImageHeight() > viewHeight) {
				minY = viewHeight - (int) getImageHeight();
				maxY = 0;
			} else {
				minY = maxY = startY;
			}

			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
			currX = startX;
			currY = startY;
		}

		public void cancelFling() {
			if (scroller != null) {
				setState(State.NONE);
				scroller.forceFinished(true);
			}
		}

		@Override
		public void run() {
			// After cancelFling calls forceFinished, the next frame ends up here.
			if (scroller == null || scroller.isFinished()) {
				scroller = null;
				if (state == State.FLING) {
					setState(State.NONE);
				}
				return;
			}
			if (scroller.computeScrollOffset()) {
				int newX = scroller.getCurrX();
				int newY = scroller.getCurrY();
				// The scroller reports absolute positions, so only the step since the last frame
				// is applied; other changes to matrix in between are kept.
				matrix.postTranslate(newX - currX, newY - currY);
				currX = newX;
				currY = newY;
				// Clamped on every frame, because the scroller's bounds were taken when the fling
				// started.
				fixTrans();
				setImageMatrix(matrix);
				// Re-posted for the next animation frame until computeScrollOffset reports the
				// end.
				postOnAnimation(this);
			} else {
				setState(State.NONE);
			}
		}
	}
}
