package com.ixvetec.SunsetPhotoEditor.Gloaming_photo;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture on a Gloaming_PhotoSortrView: its drawable centred at (x, y), scaled and turned by
 * angle radians around that centre.
 */
public class PhotoItem {
	protected Drawable drawable;
	/**
	 * x and y are the centre in view pixels; angle turns the same way as Canvas.rotate once it is
	 * converted to degrees.
	 */
	protected float x, y, angle;
	protected float scaleX = 1.0f, scaleY = 1.0f;

	public PhotoItem(Drawable drawable, float x, float y) {
		this.drawable = drawable;
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	/**
	 * Whether the point lies on the picture: the point is taken into the item's own frame by
	 * undoing the move and the turn, then compared with the scaled half sizes.
	 */
	public boolean containsPoint(float px, float py) {
		double cos = Math.cos(-angle);
		double sin = Math.sin(-angle);
		float dx = px - x;
		float dy = py - y;
		// Turns (dx, dy) by -angle; e.g. with angle pi/2, a point 10 px below the centre gives
		// localX 10, localY 0, so it lies on the item's own x axis.
		double localX = dx * cos - dy * sin;
		double localY = dx * sin + dy * cos;
		// Edges count as inside; e.g. a 200x100 drawable at scale 1.5 covers 150 px either side of
		// the centre and 75 px above and below it.
		return Math.abs(localX) <= drawable.getIntrinsicWidth() * scaleX / 2 && Math.abs(localY) <= drawable.getIntrinsicHeight() * scaleY / 2;
	}

	public void draw(Canvas canvas) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Move, then turn, then scale, so turning and scaling both happen around the centre; save
		// and restore keep the canvas unchanged for later items.
		canvas.save();
		canvas.translate(x, y);
		canvas.rotate((float) Math.toDegrees(angle));
		canvas.scale(scaleX, scaleY);
		// Bounds are centred on the origin; for an odd size the extra pixel goes right or down,
		// e.g. width 101 gives -50 to 51.
		drawable.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
		drawable.draw(canvas);
		canvas.restore();
	}
}
