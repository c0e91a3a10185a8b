/*
 * Makes a card that the user drags and taps, and that animates back to its origin or off screen.
 * Touches arrive in onTouch, which pans an attached zoomable image while the card isn't being
 * dragged, forwards the raw event to the parent stack layout, and feeds the top card's gesture
 * detector. GestureListener then moves the card and reports progress and taps. On release the
 * card's centre is checked against the thresholds and the result goes to the parent as an event,
 * as do the ends of returnToOrigin and flyOut. Each report casts the parent to TinderStackLayout.
 */
package com.privonex.swipedismiss.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privonex.swipedismiss.TouchImageView;
import com.privonex.swipedismiss.event.CardMovedEvent;
import com.privonex.swipedismiss.event.CardSwipedEvent;
import com.privonex.swipedismiss.model.SwipeAction;
import com.privonex.swipedismiss.util.DimensionUtils;

@SuppressLint("ClickableViewAccessibility")
public class TinderCardView extends FrameLayout implements View.OnTouchListener {

	/**
	 * The card last passed to onTouch. The GestureListener callbacks move it, so the detector is
	 * only fed after this is set.
	 */
	private View draggedView;
	private float deltaX;
	private float deltaY;
	private float currentX;
	private float currentY;
	private int screenWidth;
	/**
	 * Touch-down point in the card's own coordinates. onScroll measures each move from it, and
	 * rotateCard compares it with the card's height to pick the tilt direction.
	 */
	private float startX;
	private float startY;

	private GestureDetector gestureDetector;
	/**
	 * True from the first scroll until the top card gets ACTION_UP. While it is set, onTouch skips
	 * panning the image, so a drag moves the card and not the picture.
	 */
	private boolean dragging;
	/**
	 * Set in init to one sixth and five sixths of the screen width, e.g. 180 and 900 for 1080 px.
	 * The card's centre is compared with these on release.
	 */
	private float leftThreshold;
	private float rightThreshold;

	/**
	 * 16 dp in pixels. It is subtracted from the card x before progress is computed, and doubled
	 * to shift the rotation split above mid-height.
	 */
	private int offset;

	private TouchImageView imageView;

	private View leftOverlay;

	private View rightOverlay;

	private PointF lastTouch = new PointF();

	/**
	 * Cleared by disableTouch. While it is false, onTouch only hands the event to the FrameLayout
	 * handler.
	 */
	boolean touchEnabled = true;

	public TinderCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TinderCardView(Context context) {
		super(context);
		init(context, null);
	}

	// Init the view
	public TinderCardView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		init(context, attrs);
	}

	/**
	 * Turns the card's x into a signed progress over half the screen width. With a 1080 px screen,
	 * an offset of 48 px and x 588, progress is (588 - 48) / 540 = 1.0, and x 48 gives 0. The left
	 * overlay gets the negated value and the right one the value itself, so at most one side gets
	 * a positive alpha.
	 */
	private void updateSwipeProgress(float cardX) {

		float ignoreRange = (float) (screenWidth * 0.5);

		float progress = (cardX - offset) / ignoreRange;

		if (leftOverlay != null && rightOverlay != null) {
			leftOverlay.setAlpha(-progress);
			rightOverlay.setAlpha(progress);
		}

		TinderStackLayout stackLayout = (TinderStackLayout) draggedView.getParent();

		if (stackLayout.getChildCount() > 0) {
			CardMovedEvent event = new CardMovedEvent();
			event.setAction(SwipeAction.moving);
			event.setProgress(progress);
			stackLayout.dispatchEvent(event);
		}

	}

	/**
	 * Skipped in the layout editor, which leaves the width, thresholds, detector and overlays
	 * unset. The overlays start fully transparent.
	 */
	private void init(final Context context, AttributeSet attrs) {

		try {
			if (!isInEditMode()) {
				screenWidth = DimensionUtils.getScreenWidth(context);
				leftThreshold = screenWidth * 0.16666667F;
				rightThreshold = screenWidth * 0.8333333F;
				offset = DimensionUtils.dpToPx(context, 16);
				// The card listens to its own touches, so onTouch receives this view as v.
				setOnTouchListener(this);
				gestureDetector = new GestureDetector(getContext(), new GestureListener());

				leftOverlay = new RelativeLayout(getContext());
				leftOverlay.setBackgroundColor(Color.parseColor("#82f364ff"));
				leftOverlay.setAlpha(0);

				rightOverlay = new RelativeLayout(getContext());
				rightOverlay.setBackgroundColor(Color.parseColor("#8237fcff"));
				rightOverlay.setAlpha(0);

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Tilts by 40 degrees per screen width of x, so x 540 on a 1080 px screen gives 20 degrees. A
	 * touch that began above mid-height minus twice the offset tilts with the drag; a lower one
	 * tilts the opposite way.
	 */
	private void rotateCard(View view, float moveX) {
		float rotation = 40.0F * moveX / screenWidth;

		int midHeight = view.getHeight() / 2;

		if (startY < midHeight - offset * 2) {
			view.setRotation(rotation);
		} else {
			view.setRotation(-rotation);
		}
	}

	/**
	 * Uses the card's centre, which is x plus half the width with integer division. A 1080 px wide
	 * card at x -400 has its centre at 140, left of a 180 threshold.
	 */
	private boolean isPastLeftThreshold(View view) {
		return (view.getX() + view.getWidth() / 2) < leftThreshold;
	}

	private boolean isPastRightThreshold(View view) {
		return (view.getX() + view.getWidth() / 2) > rightThreshold;
	}

	public void disableTouch() {
		touchEnabled = false;
	}

	public void enableTouch() {
		touchEnabled = true;
	}

	// The actual simple gesture events
	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}

		/**
		 * Records the start point, clears the card's view animation, and stops the parent from
		 * intercepting the rest of the gesture. Returning true lets the detector go on to report
		 * scrolls and taps.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			startX = e.getX();
			startY = e.getY();
			draggedView.clearAnimation();
			draggedView.getParent().requestDisallowInterceptTouchEvent(true);

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		/**
		 * Moves the card only for one-finger scrolls when the image is unzoomed. At any other zoom
		 * the event is consumed, so the image pan in onTouch handles it. Event coordinates are
		 * local to the moving card, so current minus start is how far the finger has got ahead
		 * since the last step; adding it keeps the grabbed point under the finger.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			if (e2.getPointerCount() == 1) {
				if (imageView != null && imageView.getCurrentZoom() != 1.0f) {
					return true;
				} else {

					dragging = true;

					currentX = e2.getX();
					currentY = e2.getY();

					deltaX = currentX - startX;
					deltaY = currentY - startY;

					float newX = draggedView.getX();
					newX += deltaX;

					draggedView.setX(draggedView.getX() + deltaX);
					draggedView.setY(draggedView.getY() + deltaY);

					// The rotation follows the card's new absolute x, not the size of this step.
					rotateCard(draggedView, draggedView.getX());

					// A failing progress report is logged and does not stop the drag.
					try {
						updateSwipeProgress(newX);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			}

			return true;

		}

		/**
		 * Splits taps by thirds of the screen width. With 1080 px, x below 360 is click_left,
		 * above 720 is click_right, and the middle third dispatches nothing.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent ev) {

			TinderStackLayout stackLayout = (TinderStackLayout) draggedView.getParent();

			if (stackLayout != null && stackLayout.getChildCount() > 0) {

				CardMovedEvent event = new CardMovedEvent();

				if (ev.getX() < (screenWidth / 3)) {
					event.setAction(SwipeAction.click_left);
				} else if (ev.getX() > ((screenWidth * 2) / 3)) {
					event.setAction(SwipeAction.click_right);
				} else {
					return true;
				}

				stackLayout.dispatchEvent(event);

			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return true;
		}

	}

	/**
	 * Animates the card back to 0,0 with no rotation over 300 ms, overshooting slightly, and
	 * reports to_origin to the parent when the animation ends. The overlays are cleared at once,
	 * before the animation runs.
	 */
	public void returnToOrigin(final View view) {
		view.animate().x(0).y(0).rotation(0).setListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Any failure here, such as a parent of another type, is swallowed and nothing is
				// reported.
				try {
					TinderStackLayout stackLayout = (TinderStackLayout) view.getParent();
					if (stackLayout != null && stackLayout.getChildCount() > 0) {
						CardMovedEvent event = new CardMovedEvent();
						event.setAction(SwipeAction.to_origin);
						stackLayout.dispatchEvent(event);
					}

				} catch (Exception ex) {
				}

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		}).setInterpolator(new OvershootInterpolator()).setDuration(300);
		
		if (leftOverlay != null && rightOverlay != null) {
			leftOverlay.setAlpha(0);
			rightOverlay.setAlpha(0);
		}
		
	}

	/**
	 * Slides the card to x = tox, speeding up over 300 ms. When the animation ends, the parent is
	 * told the side and the card is removed from it. Only a tox of exactly twice the screen width
	 * maps to right, and its negative to left. Any other value leaves the action null, which the
	 * stack layout reports as kept.
	 */
	public void flyOut(final View view, final int tox) {
		view.animate().x(tox).y(0).setInterpolator(new AccelerateInterpolator()).setDuration(300).setListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {

				System.out.println("view is view " + view);

				try {
					ViewGroup parent = (ViewGroup) view.getParent();
					if (parent != null) {
						TinderStackLayout stackLayout = (TinderStackLayout) view.getParent();
						if (stackLayout.getChildCount() > 0) {
							CardSwipedEvent event = new CardSwipedEvent();
							if (tox == screenWidth * 2) {
								event.setAction(SwipeAction.right);
							} else if (tox == -(screenWidth * 2)) {
								event.setAction(SwipeAction.left);
							}
							// Sent before removal, while the card still counts among the children.
							stackLayout.dispatchEvent(event);
						}

						parent.removeView(view);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unhooks the touch listener so a detached card receives no more touches.
		setOnTouchListener(null);
	}

	/**
	 * Runs for every touch on this card. With an image attached and no card drag under way, it
	 * pans the image while the image state allows. It then forwards the event to the stack
	 * layout's listener. Only the top card (the last child) decides the release and feeds its
	 * gesture detector, so lower cards never move.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (touchEnabled) {
			draggedView = v;

			TouchImageView iv = imageView;

			System.out.println("TOUCHING X = " + event.getRawX() + " Y= " + event.getRawY());

			if (iv != null) {
				// Both image detectors see every event, so pinch zoom keeps working alongside the
				// manual pan below.
				iv.scaleDetector.onTouchEvent(event);
				iv.gestureDetector.onTouchEvent(event);
				PointF current = new PointF(event.getX(), event.getY());

				if (!dragging) {
					if (iv.state == TouchImageView.State.NONE || iv.state == TouchImageView.State.DRAG
							|| iv.state == TouchImageView.State.FLING) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							lastTouch.set(current);
							if (iv.fling != null)
								iv.fling.cancelFling();
							iv.setState(TouchImageView.State.DRAG);
							
							break;

						case MotionEvent.ACTION_MOVE:
							if (iv.state == TouchImageView.State.DRAG) {
								// Each move pans by the finger's step, clamped by getFixDragTrans
								// against the view and image sizes; the image's fixTrans then runs
								// on the new matrix.
								float deltaX = current.x - lastTouch.x;
								float deltaY = current.y - lastTouch.y;
								float fixTransX = iv.getFixDragTrans(deltaX, iv.viewWidth, iv.getImageWidth());
								float fixTransY = iv.getFixDragTrans(deltaY, iv.viewHeight, iv.getImageHeight());
								iv.matrix.postTranslate(fixTransX, fixTransY);
								iv.fixTrans();
								lastTouch.set(current.x, current.y);
		
							}
							break;

						// ACTION_UP falls through, so either a full lift or one finger leaving
						// ends the pan.
						case MotionEvent.ACTION_UP:
							
						case MotionEvent.ACTION_POINTER_UP:
							iv.setState(TouchImageView.State.NONE);
							
							break;
							
						default:
							break;
						}
						
					}

					// The matrix is applied after every event handled here, even when the state
					// check skipped the switch.
					iv.setImageMatrix(iv.matrix);
				}

			}
			
			

			TinderStackLayout stackLayout = (TinderStackLayout) v.getParent();
			// The stack layout's listener must already be set, since forwardTouch calls it
			// directly.
			stackLayout.forwardTouch(event);

			if (stackLayout.getChildCount() > 0) {
				TinderCardView child = (TinderCardView) stackLayout.getChildAt(stackLayout.getChildCount() - 1);

				if (child.equals(v)) {
					// The card does not move here. Its centre left of leftThreshold sends left,
					// right of rightThreshold sends right, and anything else sends reset; the
					// listener decides what follows.
					if (event.getAction() == MotionEvent.ACTION_UP) {

						if (isPastLeftThreshold(v)) {

							CardMovedEvent movedEvent = new CardMovedEvent();
							movedEvent.setAction(SwipeAction.left);
							stackLayout.dispatchEvent(movedEvent);
							System.out.println("CCC left");

						} else if (isPastRightThreshold(v)) {

							CardMovedEvent movedEvent = new CardMovedEvent();
							movedEvent.setAction(SwipeAction.right);
							stackLayout.dispatchEvent(movedEvent);

							System.out.println("CCC right");

						} else {

							System.out.println("CCC reset card");
							CardMovedEvent movedEvent = new CardMovedEvent();
							movedEvent.setAction(SwipeAction.reset);
							stackLayout.dispatchEvent(movedEvent);

						}

						dragging = false;
						
					}
					// The detector sees ACTION_UP only after the release event has been sent, so a
					// tap's click event comes after it.
					gestureDetector.onTouchEvent(event);
					
					return true;
				} else {
					return super.onTouchEvent(event);
				}
			} else {
				System.out.println("> 0");
			}

		}

		return super.onTouchEvent(event);

	}

	/**
	 * The zoomable image that onTouch pans, and whose zoom blocks card drags in onScroll. Null
	 * turns both off.
	 */
	public void setImageView(TouchImageView imageView) {
		try {
			this.imageView = imageView;

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Adds both tint overlays as children. They stay invisible until updateSwipeProgress sets
	 * their alpha.
	 */
	public void setOverlayEnabled() {
		addView(leftOverlay);
		addView(rightOverlay);
	}


}
