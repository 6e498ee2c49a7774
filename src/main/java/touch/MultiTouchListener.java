package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, pinches and turns the touched view: one finger drags it, two fingers scale it by the
 * change of their spacing and turn it by the change of their angle. After a pinch the drag waits
 * for the next first finger.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastRawX, lastRawY;
    private float startSpacing, startAngle, startScale, startRotation;
    private boolean pinching, dragging;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                dragging = true;
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the arrival of the second finger starts a pinch. A third finger leaves the
                // running pinch as it is.
                if (event.getPointerCount() == 2) {
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                    startSpacing = screenSpacing(view, event);
                    startAngle = screenAngle(view, event);
                    // Fingers closer than 10 px give no usable ratio.
                    pinching = startSpacing > 10f;
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // Example: start spacing 100 px at scale 1, spacing now 150 px, so scale 1.5.
                    // X and Y stay equal.
                    float scale = startScale * screenSpacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Turns by the change of the finger angle since the pinch began.
                    view.setRotation(startRotation + screenAngle(view, event) - startAngle);
                } else if (dragging) {
                    // Raw (screen) coordinates are used because the view's own coordinates shift
                    // with the translation being applied.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // dragging stays false until the next ACTION_DOWN, so the finger left after a
                // pinch does not move the view.
                pinching = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                dragging = false;
                break;
        }
        // Always consumed, so the view keeps getting the rest of the gesture after ACTION_DOWN.
        return true;
    }

    // The event's coordinates are in the view's own (scaled, turned) frame; the spacing and the
    // angle on screen add the view's scale and rotation back.
    private static float screenSpacing(View view, MotionEvent event) {
        // Only pointers 0 and 1 are measured, whatever other fingers are down.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }

    private static float screenAngle(View view, MotionEvent event) {
        double radians = Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1));
        return (float) Math.toDegrees(radians) + view.getRotation();
    }
}
