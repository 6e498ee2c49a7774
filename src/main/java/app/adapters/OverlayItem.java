package app.adapters;

/**
 * One entry of the decorate screen's overlay strip: the drawable shown as its thumbnail and the
 * drawable laid over the picture when it is picked.
 */
public class OverlayItem {
    private final int thumbRes;
    private final int imageRes;

    /**
     * Both are drawable resource ids, thumbnail first.
     */
    public OverlayItem(int thumbRes, int imageRes) {
        this.thumbRes = thumbRes;
        this.imageRes = imageRes;
    }

    public int getThumbRes() {
        return thumbRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}
