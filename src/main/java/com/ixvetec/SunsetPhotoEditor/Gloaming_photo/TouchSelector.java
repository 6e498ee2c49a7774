package com.ixvetec.SunsetPhotoEditor.Gloaming_photo;

import android.view.MotionEvent;

/**
 * Turns the touches of a view into picking up, dragging, pinching and turning the item under the
 * first finger. The view answers through SelectorCallback: it finds the item at a point, tells
 * where the item stands and applies the position that the gesture asks for. Angles are in
 * radians.
 */
public class TouchSelector<T> {

	/**
	 * Implemented by the view whose items are moved.
	 */
	public interface SelectorCallback<T> {
		/**
		 * Returns the item under the pointer, or null.
		 */
		T hitTest(TouchPointer touchPointer);

		/**
		 * Fills positionAndScale with where the item stands now, and which of scale and rotation it
		 * allows.
		 */
		void getPositionAndScale(T item, PositionAndScale positionAndScale);

		/**
		 * A first finger went down on the item (null when it hit none). Returning true means the
		 * view handled the touch itself, and no drag starts.
		 */
		boolean onPointerDown(TouchPointer touchPointer, T item);

		/**
		 * The item that the gesture picked up, or null when the gesture ends.
		 */
		void selectItem(T item, TouchPointer touchPointer);

		/**
		 * Moves the item to the values in positionAndScale. Returns false if the item refused them.
		 */
		boolean dragItem(T item, PositionAndScale positionAndScale, TouchPointer touchPointer);
	}

	/**
	 * The fingers of one touch event: the first one, and the second one while two are down.
	 */
	public static class TouchPointer {
		private float x, y, x2, y2;
		private int count;

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public void copyFrom(TouchPointer other) {
			x = other.x;
			y = other.y;
			x2 = other.x2;
			y2 = other.y2;
			count = other.count;
		}

		// Reads the fingers of the event, leaving out the one at skip (the finger going up), or
		// none when skip is -1.
		private void set(MotionEvent event, int skip) {
			count = 0;
			// At most two fingers are read; a third or later finger is ignored.
			for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
				if (i == skip) {
					continue;
				}
				if (count == 0) {
					x = event.getX(i);
					y = event.getY(i);
				} else {
					x2 = event.getX(i);
					y2 = event.getY(i);
				}
				count++;
			}
		}

		/**
		 * With one finger the centre is that finger itself.
		 */
		private float centerX() {
			return count > 1 ? (x + x2) / 2 : x;
		}

		private float centerY() {
			return count > 1 ? (y + y2) / 2 : y;
		}

		private float spacing() {
			return (float) Math.hypot(x2 - x, y2 - y);
		}

		private float angle() {
			return (float) Math.atan2(y2 - y, x2 - x);
		}
	}

	/**
	 * The position of an item: its centre, its scale (one for both axes, or one per axis) and
	 * its angle, with the flags that say which of them a gesture may change.
	 */
	public static class PositionAndScale {
		private float x, y, scale, scaleX, scaleY, angle;
		private boolean uniformScale, xyScale, rotate;

		public void set(float x, float y, boolean uniformScale, float scale, boolean xyScale, float scaleX, float scaleY, boolean rotate, float angle) {
			this.x = x;
			this.y = y;
			this.uniformScale = uniformScale;
			this.scale = scale;
			this.xyScale = xyScale;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.rotate = rotate;
			this.angle = angle;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public float getScaleX() {
			return uniformScale ? scale : scaleX;
		}

		public float getScaleY() {
			return uniformScale ? scale : scaleY;
		}

		public float getAngle() {
			return angle;
		}
	}

	private final SelectorCallback<T> callback;
	private final TouchPointer pointer = new TouchPointer();
	private final PositionAndScale start = new PositionAndScale();
	private final PositionAndScale current = new PositionAndScale();
	private T selected;
	private float startX, startY, startSpacing, startAngle;
	private int startCount;

	public TouchSelector(SelectorCallback<T> callback) {
		this.callback = callback;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// On ACTION_POINTER_UP the lifting finger is still in the event, so it is skipped and only
		// the fingers that stay are read.
		pointer.set(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			T item = callback.hitTest(pointer);
			// Cleared first, so that a touch the view handles itself leaves no item to drag.
			selected = null;
			if (callback.onPointerDown(pointer, item)) {
				return true;
			}
			selected = item;
			callback.selectItem(item, pointer);
			anchor();
			// The touch is kept only when an item was hit, so taps on empty space reach other
			// views.
			return item != null;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// The number of fingers changed: the gesture goes on from where the item stands now.
			anchor();
			return selected != null;
		case MotionEvent.ACTION_MOVE:
			if (selected == null) {
				return false;
			}
			// Scaling and turning need two fingers both at the anchor and now; a start spacing of
			// 10 px or less is ignored, since dividing by it would make the ratio jump.
			boolean pinch = startCount > 1 && pointer.count > 1 && startSpacing > 10;
			// E.g. fingers 100 px apart at the anchor and 150 px now give 1.5, applied to scale,
			// scaleX and scaleY alike.
			float ratio = pinch && (start.uniformScale || start.xyScale) ? pointer.spacing() / startSpacing : 1;
			// The change in the fingers' angle since the anchor is added to the start angle, so
			// the item keeps its offset from the fingers.
			float angle = pinch && start.rotate ? start.angle + pointer.angle() - startAngle : start.angle;
			// The item moves by as much as the centre of the fingers moved since the anchor, so it
			// does not jump under the fingers.
			current.set(start.x + pointer.centerX() - startX, start.y + pointer.centerY() - startY, start.uniformScale, start.scale * ratio, start.xyScale, start.scaleX * ratio, start.scaleY * ratio, start.rotate, angle);
			// The result is not used: a refused move leaves the item in place, and the next move
			// is again measured from the same anchor.
			callback.dragItem(selected, current, pointer);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (selected != null) {
				selected = null;
				callback.selectItem(null, pointer);
				return true;
			}
			return false;
		}
		// Any other action is kept only while an item is held.
		return selected != null;
	}

	private void anchor() {
		if (selected == null) {
			return;
		}
		// start is read again from the item each time the finger count changes, so what the
		// gesture has already applied is kept.
		callback.getPositionAndScale(selected, start);
		startCount = pointer.count;
		startX = pointer.centerX();
		startY = pointer.centerY();
		// With one finger startSpacing and startAngle keep older values, but the move step reads
		// them only when startCount is above 1.
		if (pointer.count > 1) {
			startSpacing = pointer.spacing();
			startAngle = pointer.angle();
		}
	}
}
