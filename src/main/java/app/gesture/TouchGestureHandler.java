/*
 * Converts raw touch events into scroll, fling and scale callbacks on a GestureListener.
 * onTouchEvent passes each event first to a ScaleGestureDetector and then to processEvent, which
 * follows a single active pointer, its last position, a dragging flag and a VelocityTracker held
 * from ACTION_DOWN until up or cancel. Movement is not reported until it exceeds the touch slop;
 * after that every move reports its delta, and an up with enough speed reports a fling.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureHandler {
	private final float minFlingVelocity;
	private final float touchSlop;
	private final ScaleGestureDetector scaleDetector;
	/**
	 * -1 means no active pointer, in which case the index lookup falls back to pointer id 0.
	 */
	private int activePointerId = -1;
	private int activePointerIndex = 0;
	private boolean dragging;
	private float lastX;
	private float lastY;
	private VelocityTracker velocityTracker;
	private GestureListener listener;
	TouchGestureHandler(Context context, GestureListener aCallback) {
		final ViewConfiguration config = ViewConfiguration.get(context);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		touchSlop = config.getScaledTouchSlop();
		listener = aCallback;
		ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// NaN or infinite factors are rejected so the listener only receives finite scale
				// values.
				float scale = detector.getScaleFactor();
				if (Float.isNaN(scale) || Float.isInfinite(scale))
					return false;
				listener.onScale(scale, detector.getFocusX(), detector.getFocusY());
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
			}
		};
		scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
	}

	/**
	 * If activePointerIndex is not valid for this event, getX throws and the primary pointer's
	 * coordinate is used instead.
	 */
	private float pointerX(MotionEvent event) {
		try {
			return event.getX(activePointerIndex);
		}
		catch (Exception ex) {
			return event.getX();
		}
	}

	private float pointerY(MotionEvent event) {
		try {
			return event.getY(activePointerIndex);
		}
		catch (Exception ex) {
			return event.getY();
		}
	}

	private boolean processEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				activePointerId = event.getPointerId(0);
				velocityTracker = VelocityTracker.obtain();
				if (velocityTracker != null)
					velocityTracker.addMovement(event);

				lastX = pointerX(event);
				lastY = pointerY(event);
				dragging = false;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				float x = pointerX(event);
				float y = pointerY(event);
				float dx = x - lastX;
				float dy = y - lastY;
				// Until dragging starts, lastX/lastY keep the down position, so the slop is
				// measured from where the touch began; e.g. dx=3, dy=4 gives a distance of 5.
				if (!dragging) {
					// Use Pythagoras to see if drag length is larger than
					// touch slop
					dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (dragging) {
					listener.onScroll(dx, dy);
					lastX = x;
					lastY = y;
					if (velocityTracker != null)
						velocityTracker.addMovement(event);
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				activePointerId = -1;
				if (dragging && velocityTracker != null) {
					lastX = pointerX(event);
					lastY = pointerY(event);
					velocityTracker.addMovement(event);
					// 1000 yields pixels per second, the same unit as the minimum fling velocity
					// from ViewConfiguration.
					velocityTracker.computeCurrentVelocity(1000);
					final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
							.getYVelocity();
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
						// Velocities are negated before reaching the listener.
						listener.onFling(lastX, lastY, -vX, -vY);
					}
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				activePointerId = -1;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}

			case MotionEvent.ACTION_POINTER_UP: {
				final int pointerIndex = event.getActionIndex();
				final int pointerId = event.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// This was our active pointer going up. Choose a new
					// active pointer and adjust accordingly.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = event.getPointerId(newPointerIndex);
					lastX = event.getX(newPointerIndex);
					lastY = event.getY(newPointerIndex);
				}
				break;
			}
		}

		// Recomputed after every event because a pointer's index can change when other pointers go
		// down or up.
		activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
		return true;
	}

	public boolean isDragging() {
		return dragging;
	}

	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	public boolean onTouchEvent(MotionEvent event) {
		try {
			scaleDetector.onTouchEvent(event);
			return processEvent(event);
		}
		catch (IllegalArgumentException ex) {
			return true;
		}
	}
}
