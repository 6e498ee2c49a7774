/*
 * Exercises the photo editing views directly under Robolectric with native graphics, so drawn
 * bitmaps hold real pixels. The clip box is dragged, scaled, rotated, hidden and deleted through
 * its handles. The sortr view is drawn, and its items are picked and dragged by touch. Per-box
 * colour and a filter on an empty sortr view are also checked. Each view is built as a caller
 * would and laid out by hand in a 1000 × 1000 frame.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import draggable.ImageItem;

/** The Gloaming_photo views created as a caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewsTest {
	/**
	 * The plain Application named in the Config annotation, not the app's own.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A single-pointer event at (x, y) with zero down and event times and no meta state.
	 */
	private static MotionEvent event(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/**
	 * Measures exactly 1000 × 1000 and lays out at the origin, acting as a screen's layout pass.
	 */
	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1000, 1000);
	}

	@Test
	public void clipBoxMovesScalesRotatesAndDeletesItself() {
		RelativeLayout parent = new RelativeLayout(context);
		Gloaming_PhotoShort123 box = new Gloaming_PhotoShort123(context);
		parent.addView(box);
		layout(parent);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) box.getLayoutParams();
		// The box's default width is 400.
		assertEquals(400, box.getWidth());

		// drag the body by (50, 30)
		box.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 200));
		// A 50 × 30 px move shifts both margins by the same amount from 0.
		box.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 250, 230));
		assertEquals(50, params.leftMargin);
		assertEquals(30, params.topMargin);
		// Laid out again after each gesture, so the handles sit where the new margins put them
		// before the next touch.
		layout(parent);

		// the scale handle pulled 50 px out on both axes grows the box by twice that, about its centre
		View scale = box.findViewById(R.id.sacle);
		scale.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 450, 430));
		scale.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 500, 480));
		// Width becomes 400 + 2 × 50 = 500, and the left margin 50 − 50 = 0 keeps the centre x at
		// 50 + 200 = 0 + 250 = 250.
		assertEquals(500, params.width);
		assertEquals(500, params.height);
		assertEquals(0, params.leftMargin);
		layout(parent);

		// the rotate handle swept from the right of the centre to below it turns the box 90 degrees
		View rotate = box.findViewById(R.id.rotate);
		// Relative to the centre (250, 230), the touch starts 250 px to the right (0°) and ends
		// 250 px below it (90°, with y pointing down).
		rotate.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 230));
		rotate.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 250, 480));
		assertEquals(90f, box.getRotation(), 0.01f);

		box.hideControls();
		assertEquals(View.INVISIBLE, scale.getVisibility());
		// Delete detaches the box, leaving the parent with no children.
		box.findViewById(R.id.del).performClick();
		assertNull(box.getParent());
		assertEquals(0, parent.getChildCount());
	}

	/**
	 * A 100 × 100 drawable filled with one colour, so any drawn pixel shows which item covers it.
	 */
	private static BitmapDrawable square(Context context, int color) {
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	@Test
	public void sortrViewDrawsItsItemsAndDragsTheOneUnderTheFinger() {
		Gloaming_PhotoSortrView view = new Gloaming_PhotoSortrView(context, null, 0);
		view.border = new Gloaming_BorderView(context);
		// The item list is private, so it is read by reflection; adding to it is how items enter
		// the view in this test.
		ArrayList<PhotoItem> items = ReflectionHelpers.getField(view, "items");
		ImageItem red = new ImageItem(square(context, Color.RED), 100, 100);
		ImageItem blue = new ImageItem(square(context, Color.BLUE), 150, 150);
		items.add(red);
		items.add(blue);

		Bitmap canvas = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(canvas));
		assertEquals(Color.RED, canvas.getPixel(60, 60));
		// the last item is on top where the two overlap
		assertEquals(Color.BLUE, canvas.getPixel(130, 130));

		// a finger on the overlap picks the top item and drags it
		assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 130, 130)));
		// The drag delta (50, 20) moves blue from (150, 150) to (200, 170) and leaves red at 100.
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 180, 150));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 180, 150));
		assertEquals(200f, blue.getX(), 0.01f);
		assertEquals(170f, blue.getY(), 0.01f);
		assertEquals(100f, red.getX(), 0.01f);

		// a finger on the red item alone brings it to the top
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 60, 60));
		// Touching red alone moves it to the end of the list, which is the top of the drawing
		// order.
		assertSame(red, items.get(items.size() - 1));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 60, 60));
		// nothing under the finger: no drag
		assertFalse(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 390, 20)));
	}

	@Test
	public void eachClipBoxColorsItsOwnArtAndASortrViewWithNoItemTakesAFilter() {
		Gloaming_PhotoShort123 first = new Gloaming_PhotoShort123(context);
		Gloaming_PhotoShort123 second = new Gloaming_PhotoShort123(context);
		RelativeLayout parent = new RelativeLayout(context);
		parent.addView(first);
		parent.addView(second);
		first.setColor(Color.RED);
		// Colour is kept per box on its clip-art view's tag; the second box still has tag 0.
		assertEquals(Color.RED, first.findViewById(R.id.clipart).getTag());
		assertEquals(0, second.findViewById(R.id.clipart).getTag());

		Gloaming_PhotoSortrView view = new Gloaming_PhotoSortrView(context, null, 0);
		// Even with no items, giving it a filter bitmap creates the filter drawable.
		view.setFilterProgress(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		assertNotNull(view.filterDrawable);
	}
}
