// Replacement for the StickerView library's Sticker (com.xiaopo.flying.sticker), which the registry
// does not serve. Written from the app's callers: a thing of a given size drawn through a matrix that
// StickerView moves, scales and rotates.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public abstract class Sticker {

    // Maps the sticker's own box (0,0)-(getWidth(),getHeight()) onto the view.
    final Matrix matrix = new Matrix();
    // False until StickerView has centred and scaled it in a laid-out view.
    boolean placed;

    abstract int getWidth();

    abstract int getHeight();

    // Draws the sticker in its own box; StickerView applies the matrix.
    abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    // The four corners on the view: top-left, top-right, bottom-right, bottom-left (x, y pairs).
    float[] corners() {
        float[] pts = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    PointF center() {
        float[] pts = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[0] <= getWidth() && pt[1] >= 0 && pt[1] <= getHeight();
    }
}
