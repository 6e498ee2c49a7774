// Replacement for the StickerView library's StickerView (com.xiaopo.flying.sticker), which the
// registry does not serve. Written from the app's callers: a FrameLayout that draws its stickers over
// its children (so drawing the view into a Bitmap captures them), lets one finger drag the touched
// sticker, two fingers pinch and rotate it, the bottom-right handle scale and rotate it and the
// top-left handle delete it. Locked, it draws no border or handles and ignores touches.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    private static final int NONE = 0, DRAG = 1, PINCH = 2, HANDLE_ZOOM = 3, HANDLE_DELETE = 4;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint zoomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float handleRadius;
    private Sticker current;
    private boolean locked;
    private int mode = NONE;
    private float downX, downY, downDistance, downAngle;
    private PointF pivot = new PointF();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.GRAY);
        deletePaint.setColor(0xFFE53935);
        zoomPaint.setColor(0xFF1E88E5);
    }

    // Shows the sticker centred, at half the size that would fit the view, and selects it. Before
    // the view has a size, the sticker is placed when it gets one.
    public StickerView addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        if (getWidth() > 0 && getHeight() > 0) place(sticker);
        invalidate();
        return this;
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        if (locked) mode = NONE;
        invalidate();
        return this;
    }

    private void place(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float scale = Math.min(getWidth() / w, getHeight() / h) / 2f;
        sticker.matrix.reset();
        sticker.matrix.postTranslate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
        sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        sticker.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        for (Sticker sticker : stickers) {
            if (!sticker.placed) place(sticker);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.placed) sticker.draw(canvas);
        }
        if (locked || current == null || !current.placed) return;
        float[] c = current.corners();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
        }
        // Top-left deletes, bottom-right scales and rotates.
        canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
        canvas.drawCircle(c[4], c[5], handleRadius, zoomPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the touch from the children when it lands on a sticker or a handle.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN && (handleAt(ev.getX(), ev.getY()) != NONE
                || stickerAt(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) return super.onTouchEvent(ev);
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = handleAt(x, y);
                if (mode == NONE) {
                    Sticker touched = stickerAt(x, y);
                    if (touched == null) {
                        current = null;
                        invalidate();
                        return super.onTouchEvent(ev);
                    }
                    current = touched;
                    stickers.remove(touched);
                    stickers.add(touched);
                    mode = DRAG;
                }
                downX = x;
                downY = y;
                downMatrix.set(current.matrix);
                pivot = current.center();
                downDistance = distance(pivot.x, pivot.y, x, y);
                downAngle = angle(pivot.x, pivot.y, x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (current != null && ev.getPointerCount() >= 2 && mode != HANDLE_DELETE) {
                    mode = PINCH;
                    downMatrix.set(current.matrix);
                    pivot = new PointF((ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
                    downDistance = distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
                    downAngle = angle(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return false;
                current.matrix.set(downMatrix);
                if (mode == DRAG) {
                    current.matrix.postTranslate(x - downX, y - downY);
                } else if (mode == HANDLE_ZOOM) {
                    zoomAndRotate(distance(pivot.x, pivot.y, x, y), angle(pivot.x, pivot.y, x, y));
                } else if (mode == PINCH && ev.getPointerCount() >= 2) {
                    zoomAndRotate(distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1)),
                            angle(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1)));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger drags on from where it is.
                if (current != null && mode == PINCH) {
                    int rest = ev.getActionIndex() == 0 ? 1 : 0;
                    mode = DRAG;
                    downX = ev.getX(rest);
                    downY = ev.getY(rest);
                    downMatrix.set(current.matrix);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == HANDLE_DELETE && current != null && handleAt(x, y) == HANDLE_DELETE) {
                    stickers.remove(current);
                    current = null;
                }
                mode = NONE;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void zoomAndRotate(float distance, float angle) {
        if (downDistance > 0) {
            float scale = distance / downDistance;
            current.matrix.postScale(scale, scale, pivot.x, pivot.y);
        }
        current.matrix.postRotate(angle - downAngle, pivot.x, pivot.y);
    }

    private int handleAt(float x, float y) {
        if (current == null || !current.placed) return NONE;
        float[] c = current.corners();
        if (distance(c[0], c[1], x, y) <= handleRadius * 1.5f) return HANDLE_DELETE;
        if (distance(c[4], c[5], x, y) <= handleRadius * 1.5f) return HANDLE_ZOOM;
        return NONE;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.placed && sticker.contains(x, y)) return sticker;
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
