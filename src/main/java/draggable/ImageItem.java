package draggable;

import android.graphics.drawable.Drawable;

import com.ixvetec.SunsetPhotoEditor.Gloaming_photo.PhotoItem;
import com.ixvetec.SunsetPhotoEditor.Gloaming_photo.TouchSelector.PositionAndScale;

/**
 * A photo item that a drag moves, pinches and turns. The item moved last leaves its outline in
 * ItemBounds.
 */
public class ImageItem extends PhotoItem {

	/**
	 * A scale outside this range is refused, so an item can neither vanish nor fill many screens.
	 */
	private static final float MIN_SCALE = 0.1f, MAX_SCALE = 10.0f;

	public ImageItem(Drawable drawable, float x, float y) {
		super(drawable, x, y);
	}

	/**
	 * Takes the position, scale and angle of the helper. Returns false, and changes nothing, when
	 * the scale is out of range.
	 */
	public boolean applyTransform(PositionAndScale positionAndScale) {
		float newScaleX = positionAndScale.getScaleX();
		float newScaleY = positionAndScale.getScaleY();
		// Each axis is checked, and a refused scale leaves the item as it stood; the limits
		// themselves are allowed, e.g. 0.1.
		if (newScaleX < MIN_SCALE || newScaleX > MAX_SCALE || newScaleY < MIN_SCALE || newScaleY > MAX_SCALE) {
			return false;
		}
		x = positionAndScale.getX();
		y = positionAndScale.getY();
		scaleX = newScaleX;
		scaleY = newScaleY;
		angle = positionAndScale.getAngle();
		// The outline is the unturned box; the angle is stored beside it for the border view to
		// turn.
		float halfWidth = drawable.getIntrinsicWidth() * scaleX / 2;
		float halfHeight = drawable.getIntrinsicHeight() * scaleY / 2;
		// The casts cut fractions toward zero.
		ItemBounds.left = (int) (x - halfWidth);
		ItemBounds.top = (int) (y - halfHeight);
		ItemBounds.right = (int) (x + halfWidth);
		ItemBounds.bottom = (int) (y + halfHeight);
		ItemBounds.angle = angle;
		return true;
	}
}
