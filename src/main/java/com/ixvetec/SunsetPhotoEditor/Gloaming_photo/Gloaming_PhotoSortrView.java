/*
 * A transparent view that holds a stack of PhotoItem objects and lets a TouchSelector drag, scale
 * and rotate them through this view's callbacks. hitTest finds the topmost item under the pointer,
 * and getPositionAndScale reports an item's current transform. selectItem moves the chosen item to
 * the end of the list, and dragItem applies the new transform. onDraw draws the list in order and
 * updates the Gloaming_BorderView in border from the static ItemBounds values, so border must be
 * assigned before any draw or touch.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_photo;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.ixvetec.SunsetPhotoEditor.Gloaming_photo.TouchSelector.PositionAndScale;
import com.ixvetec.SunsetPhotoEditor.Gloaming_photo.TouchSelector.SelectorCallback;
import com.ixvetec.SunsetPhotoEditor.Gloaming_photo.TouchSelector.TouchPointer;

import java.util.ArrayList;

import draggable.ImageItem;
import draggable.ItemBounds;

public class Gloaming_PhotoSortrView extends View implements SelectorCallback<PhotoItem> {
	Context context;

	/**
	 * idle starts true, and in this view only hitTest sets it to false. Once it is false, every
	 * touch hides the border. borderHidden defaults to false.
	 */
	public static boolean idle = true, borderHidden;
	Drawable filterDrawable;
	private TouchPointer touchPoint;
	private TouchSelector<PhotoItem> touchHandler;
	private ArrayList<PhotoItem> items;
	private int selectionMode;
	private int screenWidth, screenHeight;
	Gloaming_BorderView border;

	public Gloaming_PhotoSortrView(Context context, AttributeSet attributeSet, int style) {
		super(context, attributeSet, style);
		items = new ArrayList<PhotoItem>();
		touchHandler = new TouchSelector<PhotoItem>(this);
		touchPoint = new TouchPointer();
		// Mode bit 1 enables rotation in getPositionAndScale and bit 2 selects separate X and Y scaling.
		// A value of 1 gives uniform scale with rotation.
		selectionMode = 1;
		initScreen(context);
	}

	private void initScreen(Context context) {
		this.context = context;
		Resources resources = context.getResources();
		setBackgroundColor(Color.TRANSPARENT);
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		// In landscape, width takes the longer display side.
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
		} else {
			screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		}
		// In portrait the height takes the longer side. A 1080×2340 display gives a width of 1080
		// and a height of 2340.
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		} else {
			screenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
		}
	}

	@Override
	public PhotoItem hitTest(TouchPointer touchPointer) {
		idle = false;
		float x = touchPointer.getX();
		float y = touchPointer.getY();
		// topmost item first
		for (int i = items.size() - 1; i >= 0; i--) {
			// Each element is cast to ImageItem, so every item in the list must be an ImageItem.
			PhotoItem item = (ImageItem) items.get(i);
			if (item.containsPoint(x, y)) {
				return item;
			}
		}
		// null is returned when no item contains the point.
		return null;
	}

	@Override
	public void getPositionAndScale(PhotoItem item, PositionAndScale positionAndScale) {
		// With mode 1 this enables uniform scale using the mean of the X and Y scales, disables
		// separate scaling and enables rotation. For example, scaleX 1.2 and scaleY 0.8 give a
		// scale of 1.0.
		positionAndScale.set(item.getX(), item.getY(), (selectionMode & 2) == 0, (item.getScaleX() + item.getScaleY()) / 2.0f, (selectionMode & 2) != 0, item.getScaleX(), item.getScaleY(), (selectionMode & 1) != 0, item.getAngle());
	}

	@Override
	public boolean onPointerDown(TouchPointer touchPointer, PhotoItem item) {
		return false;
	}

	@Override
	public void selectItem(PhotoItem item, TouchPointer touchPointer) {
		touchPoint.copyFrom(touchPointer);
		if (item != null) {
			// Removing and re-adding the item moves it to the end, so it is drawn last and found
			// first by hitTest. A null item only triggers a redraw.
			items.remove(item);
			items.add(item);
		}
		invalidate();
	}

	@Override
	public boolean dragItem(PhotoItem item, PositionAndScale positionAndScale, TouchPointer touchPointer) {
		touchPoint.copyFrom(touchPointer);
		// The view is redrawn only when the transform actually changed something.
		boolean changed = ((ImageItem) item).applyTransform(positionAndScale);
		if (changed) {
			invalidate();
		}
		return changed;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			items.get(i).draw(canvas);
			// The border is set from the static ItemBounds values rather than from item i, so
			// every pass sets the same rectangle. With an empty list the loop does not run and the
			// border is left unchanged.
			if (items.size() <= 0 || borderHidden) {
				border.hideBorder();
			} else {
				border.setBorder(ItemBounds.left, ItemBounds.top, ItemBounds.right, ItemBounds.bottom, ItemBounds.angle);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (items.size() > 0) {
			border.setBorder(ItemBounds.left, ItemBounds.top, ItemBounds.right, ItemBounds.bottom, ItemBounds.angle);
		}
		if (!idle) {
			border.hideBorder();
		}
		// The selector callbacks above are all driven from this call.
		return touchHandler.onTouchEvent(event);
	}

	public void setFilterProgress(Bitmap bitmap) {
		filterDrawable = new BitmapDrawable(getResources(), bitmap);
		// Applies the bitmap to the last item, which is the topmost one; with no item there is
		// nothing to filter.
		if (items.isEmpty()) {
			return;
		}
		PhotoItem item = items.get(items.size() - 1);
		item.setDrawable(filterDrawable);
		invalidate();
	}
}
