package com.ixvetec.SunsetPhotoEditor.Gloaming_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A freehand drawing layer. While touch drawing is on ("true", the start value) a finger draws
 * lines on it; "false" turns it off, and touches then pass to the views below.
 */
public class Gloaming_DrawView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Compared with "true"; any other value, null included, turns drawing off.
     */
    private String is_touch = "true";

    public Gloaming_DrawView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8f);
    }

    public void setIs_touch(String is_touch) {
        this.is_touch = is_touch;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the views below.
        if (!"true".equals(is_touch)) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each down starts a new stroke in the same path, so earlier strokes stay.
            path.moveTo(event.getX(), event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
        }
        // The whole path is redrawn on every event, an up included.
        invalidate();
        return true;
    }
}
