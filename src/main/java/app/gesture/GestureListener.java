/*
 * Callback contract receiving fling, pinch-scale and drag-delta notifications from touch handling.
 */
package app.gesture;

interface GestureListener {
	void onFling(float x, float y, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

	void onScroll(float dx, float dy);
}
