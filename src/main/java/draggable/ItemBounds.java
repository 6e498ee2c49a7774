package draggable;

/**
 * The outline of the photo item moved last, in view pixels, and its angle in radians, as
 * Gloaming_BorderView draws it.
 */
public class ItemBounds {
	/**
	 * Overwritten by every accepted ImageItem.applyTransform.
	 */
	public static int left, top, right, bottom;
	public static float angle;
}
