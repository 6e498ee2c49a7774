// Replacement for SimpleCropView's CropImageView (com.isseiaoki.simplecropview), which the registry
// does not serve. Written from the app's callers: an ImageView that shows its picture (whatever
// Drawable is set, also through Glide) whole and turned by the rotation, with a crop frame of the
// mode's ratio that the user moves by dragging inside it and resizes by dragging its corners.
// getCroppedBitmap returns the framed region in the picture's own pixels, after rotation.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * Fewer modes than SimpleCropView, which also has CUSTOM, CIRCLE, CIRCLE_SQUARE and RATIO_4_3.
     */
    public enum CropMode { FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_9_16, RATIO_16_9, FREE }

    /**
     * SimpleCropView also offers 180 and 270 degree turns both ways; here only 90 and -90 exist.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float touchSlop;
    private CropMode mode = CropMode.FIT_IMAGE;
    // Frame width:height of a custom ratio; 0 when the mode decides.
    private float customRatio;
    private int rotation;
    private Bitmap source;
    private Drawable sourceOf;
    // The frame in the rotated picture's pixels; null until there is a picture to frame.
    private RectF frame;
    // Which part is dragged: -1 none, 0..3 the corner (tl, tr, br, bl), 4 the whole frame.
    private int dragged = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        source = null;
        sourceOf = null;
        frame = null;
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        customRatio = 0;
        frame = null;
        invalidate();
    }

    /**
     * The mode is kept and takes over again on setCropMode, where SimpleCropView switches the mode
     * to CUSTOM.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        customRatio = ratioX > 0 && ratioY > 0 ? ratioX / (float) ratioY : 0;
        frame = null;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        rotation = ((rotation + degrees.degrees) % 360 + 360) % 360;
        frame = null;
        invalidate();
    }

    // A new bitmap of the framed region, in the picture's pixels after rotation; null without a
    // picture.
    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = source();
        if (bitmap == null || frame() == null) return null;
        Matrix turn = new Matrix();
        turn.setRotate(rotation);
        Bitmap turned = rotation == 0 ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, true);
        int left = Math.max(0, Math.round(frame.left)), top = Math.max(0, Math.round(frame.top));
        int width = Math.max(1, Math.min(turned.getWidth() - left, Math.round(frame.width())));
        int height = Math.max(1, Math.min(turned.getHeight() - top, Math.round(frame.height())));
        Bitmap out = Bitmap.createBitmap(turned, left, top, width, height);
        return out == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : out;
    }

    // The picture as a Bitmap: a BitmapDrawable's own, any other drawable drawn at its size.
    private Bitmap source() {
        Drawable drawable = getDrawable();
        if (drawable != sourceOf) {
            sourceOf = drawable;
            source = null;
            frame = null;
            if (drawable instanceof BitmapDrawable) {
                source = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                source = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(source);
                drawable.setBounds(0, 0, source.getWidth(), source.getHeight());
                drawable.draw(canvas);
            }
        }
        return source;
    }

    private float turnedWidth() {
        return rotation % 180 == 0 ? source.getWidth() : source.getHeight();
    }

    private float turnedHeight() {
        return rotation % 180 == 0 ? source.getHeight() : source.getWidth();
    }

    // Width:height the frame keeps, or 0 for a free frame.
    private float ratio() {
        if (customRatio > 0) return customRatio;
        switch (mode) {
            case SQUARE: return 1f;
            case RATIO_3_4: return 3f / 4f;
            case RATIO_9_16: return 9f / 16f;
            case RATIO_16_9: return 16f / 9f;
            case FREE: return 0f;
            default: return turnedWidth() / turnedHeight();
        }
    }

    // The frame, first the largest centred one of the ratio inside the picture.
    private RectF frame() {
        if (frame == null && source() != null) {
            float w = turnedWidth(), h = turnedHeight(), ratio = ratio();
            float fw = w, fh = h;
            if (ratio > 0) {
                if (w / h > ratio) fw = h * ratio;
                else fh = w / ratio;
            }
            frame = new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        return frame;
    }

    // Picture pixels to view pixels: the rotated picture fitted and centred in the padded view.
    private Matrix imageToView() {
        Matrix m = new Matrix();
        m.setRotate(rotation);
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        m.mapRect(bounds);
        m.postTranslate(-bounds.left, -bounds.top);
        m.postConcat(turnedToView());
        return m;
    }

    // Rotated-picture pixels to view pixels.
    private Matrix turnedToView() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(vw / turnedWidth(), vh / turnedHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(getPaddingLeft() + (vw - turnedWidth() * scale) / 2,
                getPaddingTop() + (vh - turnedHeight() * scale) / 2);
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source() == null || frame() == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        canvas.drawBitmap(source, imageToView(), paint);
        RectF shown = new RectF(frame);
        turnedToView().mapRect(shown);
        RectF picture = new RectF(0, 0, turnedWidth(), turnedHeight());
        turnedToView().mapRect(picture);
        // The picture outside the frame is dimmed.
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(picture, Path.Direction.CW);
        outside.addRect(shown, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(touchSlop / 12);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
        paint.setStyle(Paint.Style.FILL);
        float r = touchSlop / 4;
        canvas.drawCircle(shown.left, shown.top, r, paint);
        canvas.drawCircle(shown.right, shown.top, r, paint);
        canvas.drawCircle(shown.right, shown.bottom, r, paint);
        canvas.drawCircle(shown.left, shown.bottom, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source() == null || frame() == null) return super.onTouchEvent(event);
        Matrix toView = turnedToView();
        float scale = toView.mapRadius(1f);
        float[] p = {event.getX(), event.getY()};
        Matrix toImage = new Matrix();
        toView.invert(toImage);
        toImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = -1;
                float[] corners = {frame.left, frame.top, frame.right, frame.top,
                        frame.right, frame.bottom, frame.left, frame.bottom};
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(corners[2 * i] - p[0], corners[2 * i + 1] - p[1]) * scale <= touchSlop) {
                        dragged = i;
                    }
                }
                if (dragged < 0 && frame.contains(p[0], p[1])) dragged = 4;
                lastX = p[0];
                lastY = p[1];
                if (dragged >= 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return dragged >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragged == 4) move(p[0] - lastX, p[1] - lastY);
                else if (dragged >= 0) resize(dragged, p[0], p[1], touchSlop * 2 / scale);
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                return true;
            default:
                return true;
        }
    }

    // Moves the frame, stopping at the picture's edges.
    private void move(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(turnedWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(turnedHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    // Puts the corner at (x, y) inside the picture, the opposite corner staying put, keeping the ratio
    // and a least size.
    private void resize(int corner, float x, float y, float least) {
        boolean left = corner == 0 || corner == 3, top = corner == 0 || corner == 1;
        float anchorX = left ? frame.right : frame.left, anchorY = top ? frame.bottom : frame.top;
        float roomX = left ? anchorX : turnedWidth() - anchorX;
        float roomY = top ? anchorY : turnedHeight() - anchorY;
        float w = Math.min(roomX, Math.max(Math.min(least, roomX), left ? anchorX - x : x - anchorX));
        float h = Math.min(roomY, Math.max(Math.min(least, roomY), top ? anchorY - y : y - anchorY));
        float ratio = ratio();
        if (ratio > 0) {
            // The larger of the two asks wins, as far as the room allows.
            w = Math.max(w, h * ratio);
            w = Math.min(w, Math.min(roomX, roomY * ratio));
            h = w / ratio;
        }
        frame.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
