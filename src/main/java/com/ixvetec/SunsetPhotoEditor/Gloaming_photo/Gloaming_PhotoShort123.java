/*
 * A clipart box that the user can move, resize and rotate, inflated from a layout with delete,
 * rotate and scale handles. Its position and size are held in the margins, width and height of its
 * RelativeLayout.LayoutParams. The body's touch listener and the scale handle's listener edit
 * those values, and the rotate handle's listener sets the view's rotation. Each listener stores
 * start values on ACTION_DOWN in shared fields and reads them on ACTION_MOVE, so each move depends
 * on the preceding down. Dragging, rotating, deleting and setLocation cast getParent() to
 * RelativeLayout, so the box must already be inside one.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvetec.SunsetPhotoEditor.R;

public class Gloaming_PhotoShort123 extends RelativeLayout {

	public LayoutInflater inflater;
	ImageView delButton, rotateButton, scaleButton, imageView;
	/**
	 * This box's own clipart view, which getImageView, getOpacity, setColor and setImageId act on.
	 */
	public ImageView clipArt;
	/**
	 * touchOffsetX and touchOffsetY mean something different in each gesture. For a body drag they
	 * are the finger's offset from the margins, for scaling they are the raw touch-down point, and
	 * for rotation they are the start vector from the center.
	 */
	int touchOffsetX, touchOffsetY, centerX, centerY;
	float startRotation;
	int startHeight, startWidth;
	int startLeftMargin, startTopMargin;
	RelativeLayout parentLayout;
	RelativeLayout.LayoutParams layoutParams;
	Context context;
	int imageIdCounter;
	/**
	 * While frozen is true, dragging, scaling, rotating and deleting do nothing.
	 */
	boolean frozen = false;
	RelativeLayout container;
	float scale = 1.0f;

	public Gloaming_PhotoShort123(Context context) {
		super(context);
		this.context = context;
		container = this;
		touchOffsetX = 0;
		touchOffsetY = 0;
		centerX = 0;
		centerY = 0;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cockcrow_clip, this, true);
		delButton = (ImageView) findViewById(R.id.del);
		rotateButton = (ImageView) findViewById(R.id.rotate);
		scaleButton = (ImageView) findViewById(R.id.sacle);
		imageView = (ImageView) findViewById(R.id.image);
		// The box starts at 400×400 px, which is the size setLocation assumes.
		layoutParams = new RelativeLayout.LayoutParams(400, 400);
		container.setLayoutParams(layoutParams);
		clipArt = (ImageView) findViewById(R.id.clipart);
		// The tag stays 0 until setColor stores the chosen color in it.
		clipArt.setTag(Integer.valueOf(0));

		setOnTouchListener(new View.OnTouchListener() {
			final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent event) {
					return false;
				}
			});

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Controls are shown on every touch, even when the box is frozen.
				showControls();
				if (!frozen) {
					int x;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						container.invalidate();
						gestureDetector.onTouchEvent(event);
						container.bringToFront();
						container.performClick();
						// Records where the finger landed inside the box so that dragging keeps
						// that offset. A raw x of 300 with a leftMargin of 200 gives an offset of
						// 100.
						touchOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
						touchOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
						break;
					case MotionEvent.ACTION_MOVE:
						x = (int) event.getRawX();
						int y = (int) event.getRawY();
						parentLayout = (RelativeLayout) getParent();
						// Up to two thirds of the box may go past the parent's left edge, and at
						// least one third must stay inside on the right. A box 300 wide in a
						// parent 1000 wide accepts left margins strictly between -200 and 900. If
						// one axis is rejected, that margin keeps its old value while the other
						// axis still moves.
						if (x - touchOffsetX > (-(container.getWidth() * 2) / 3) && x - touchOffsetX < parentLayout.getWidth() - (container.getWidth() / 3)) {
							layoutParams.leftMargin = x - touchOffsetX;
						}
						if (y - touchOffsetY > (-(container.getHeight() * 2) / 3) && y - touchOffsetY < parentLayout.getHeight() - (container.getHeight() / 3)) {
							layoutParams.topMargin = y - touchOffsetY;
						}
						// Large negative right and bottom margins stop RelativeLayout from
						// squeezing the box when it nears the parent's right or bottom edge.
						layoutParams.rightMargin = -9999999;
						layoutParams.bottomMargin = -9999999;
						container.setLayoutParams(layoutParams);
						break;
					}
				}
				return true;
			}
		});
		scaleButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (!frozen) {
					int rawX = (int) event.getRawX();
					int rawY = (int) event.getRawY();
					// The params are read again from the view because the body, scale and rotate
					// handlers all write to the same layoutParams field.
					layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						container.invalidate();
						touchOffsetX = rawX;
						touchOffsetY = rawY;
						startWidth = container.getWidth();
						startHeight = container.getHeight();
						int[] location = new int[2];
						container.getLocationOnScreen(location);
						startLeftMargin = layoutParams.leftMargin;
						startTopMargin = layoutParams.topMargin;
						break;
					case MotionEvent.ACTION_MOVE:
						// This is the drag direction measured from the touch-down point, brought
						// into the range 0 to 360.
						float degrees = (float) Math.toDegrees(Math.atan2(rawY - touchOffsetY, rawX - touchOffsetX));
						if (degrees < 0.0f) {
							degrees += 360.0f;
						}
						// project the drag onto the view's rotated axes
						int deltaX = (int) (Math.sqrt(((rawX - touchOffsetX) * (rawX - touchOffsetX)) + ((rawY - touchOffsetY) * (rawY - touchOffsetY))) * Math.cos(Math.toRadians(degrees - container.getRotation())));
						int deltaY = (int) (Math.sqrt(((rawX - touchOffsetX) * (rawX - touchOffsetX)) + ((rawY - touchOffsetY) * (rawY - touchOffsetY))) * Math.sin(Math.toRadians(degrees - container.getRotation())));
						// The box grows evenly on both sides. Each axis changes by twice the
						// projected delta and its margin moves back by one delta, so the center
						// stays in place. For example, startWidth 400 and deltaX 50 give a width
						// of 500 and a leftMargin 50 lower.
						int newWidth = (deltaX * 2) + startWidth;
						int newHeight = (deltaY * 2) + startHeight;
						// Each axis ignores sizes of 150 px or less and keeps its last accepted
						// size and margin.
						if (newWidth > 150) {
							layoutParams.width = newWidth;
							layoutParams.leftMargin = startLeftMargin - deltaX;
						}
						if (newHeight > 150) {
							layoutParams.height = newHeight;
							layoutParams.topMargin = startTopMargin - deltaY;
						}
						container.setLayoutParams(layoutParams);
						// Any long-click listener is fired on every resize step.
						container.performLongClick();
						break;
					}
				}
				return true;
			}
		});

		rotateButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (!frozen) {
					layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
					parentLayout = (RelativeLayout) getParent();
					int[] location = new int[2];
					parentLayout.getLocationOnScreen(location);
					// The raw coordinates are made relative to the parent so they can be compared
					// with the margins.
					int rawX = ((int) event.getRawX()) - location[0];
					int rawY = ((int) event.getRawY()) - location[1];

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						container.invalidate();
						startRotation = container.getRotation();
						// The center is found in parent coordinates as the margin plus half the
						// size.
						centerX = layoutParams.leftMargin + (getWidth() / 2);
						centerY = layoutParams.topMargin + (getHeight() / 2);
						touchOffsetX = rawX - centerX;
						// The y difference is taken as center minus touch so that atan2 works with
						// y pointing up.
						touchOffsetY = centerY - rawY;
						break;
					case MotionEvent.ACTION_MOVE:
						// angle swept since touch down, with y pointing up
						int degrees = (int) (Math.toDegrees(Math.atan2(touchOffsetY, touchOffsetX)) - Math.toDegrees(Math.atan2(centerY - rawY, rawX - centerX)));
						if (degrees < 0) {
							degrees += 360;
						}
						// The sum wraps at 360. A start of 350 with 30 degrees swept gives 20.
						container.setRotation((startRotation + degrees) % 360.0f);
						break;
					}
				}
				return true;
			}
		});

		delButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!frozen) {
					parentLayout = (RelativeLayout) getParent();
					// The parent's click listener runs before this box is removed from it.
					parentLayout.performClick();
					parentLayout.removeView(container);
				}
			}
		});
	}

	/**
	 * Only the handles and imageView are hidden, and clipArt stays visible.
	 */
	public void hideControls() {

		delButton.setVisibility(View.INVISIBLE);
		rotateButton.setVisibility(View.INVISIBLE);
		scaleButton.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.INVISIBLE);
	}

	public void showControls() {
		delButton.setVisibility(View.VISIBLE);
		rotateButton.setVisibility(View.VISIBLE);
		scaleButton.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);

	}

	public ImageView getImageView() {
		return clipArt;
	}

	@SuppressLint("NewApi")
	public float getOpacity() {
		return clipArt.getAlpha();
	}

	public void setColor(int color) {
		clipArt.getDrawable().setColorFilter(null);
		// Each color row averages R, G and B with a weight of 0.33 and then adds that channel of
		// the chosen color, while alpha passes through unchanged. A gray pixel of 100 with color
		// (100,0,0) becomes about (199,99,99), and channels are clamped at 255.
		ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(new float[] { 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.red(color), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.green(color), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.blue(color), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f });
		clipArt.getDrawable().setColorFilter(colorMatrixColorFilter);
		clipArt.setTag(Integer.valueOf(color));
		container.performLongClick();
	}

	public void setFreeze(boolean freeze) {
		frozen = freeze;
	}

	/**
	 * Each call gives clipArt the container's id plus the counter and then increments the counter.
	 * Successive calls on one box therefore give id, id+1, id+2 and so on.
	 */
	public void setImageId() {
		clipArt.setId(container.getId() + imageIdCounter);
		imageIdCounter++;
	}

	public void setLocation() {
		parentLayout = (RelativeLayout) getParent();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
		// Each margin is a random value from 0 up to the parent size minus 400, so the parent must
		// already be laid out. A parent smaller than 400 gives a margin of zero or less.
		params.topMargin = (int) (Math.random() * (parentLayout.getHeight() - 400));
		params.leftMargin = (int) (Math.random() * (parentLayout.getWidth() - 400));
		container.setLayoutParams(params);
	}
}
