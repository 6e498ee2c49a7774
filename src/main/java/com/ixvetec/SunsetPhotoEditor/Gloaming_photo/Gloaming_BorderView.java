/*
 * Draws a dashed yellow outline of a rectangle that is rotated about its own center. setBorder
 * stores the rectangle and its angle in radians and makes the paint yellow again, while hideBorder
 * makes the paint transparent. Both methods call invalidate so that onDraw repaints using the
 * current fields.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

@SuppressLint("DrawAllocation")
public class Gloaming_BorderView extends View {

	int left = 50, top = 50, right = 100, bottom = 100;
	float angle = 50;
	Context context;

	public Gloaming_BorderView(Context context) {
		super(context);
		paint = new Paint();
		this.context = context;
		paint.setColor(Color.YELLOW);
	}

	Paint paint;

	public void hideBorder() {
		paint.setColor(Color.TRANSPARENT);
		invalidate();
	}

	public void setBorder(int left, int top, int right, int bottom, float angle) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.angle = angle;
		paint.setColor(Color.YELLOW);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division happens before the conversion to float, so an odd sum is truncated:
		// left 50 and right 101 give a center of 75, not 75.5.
		float centerX = (right + left) / 2;
		float centerY = (bottom + top) / 2;
		// rotate around the rectangle's center; angle is given in radians
		canvas.translate(centerX, centerY);
		// Radians are converted to degrees for Canvas.rotate. An angle of π/2 becomes 90, and the
		// default 50 becomes about 2864.8.
		canvas.rotate((angle * 180f) / (float) Math.PI);
		canvas.translate(-centerX, -centerY);
		paint.setStrokeWidth(5.0f);
		paint.setStyle(Paint.Style.STROKE);
		// Each dash is 10 px of line followed by a 20 px gap.
		paint.setPathEffect(new DashPathEffect(new float[] { 10.0f, 20.0f }, 0.0f));
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
