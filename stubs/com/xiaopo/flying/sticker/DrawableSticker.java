// Replacement for the StickerView library's DrawableSticker (com.xiaopo.flying.sticker), which the
// registry does not serve. Written from the app's callers: a sticker showing a Drawable (in the app
// always a BitmapDrawable) at its own size.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    int getWidth() {
        int w = drawable.getIntrinsicWidth();
        if (w <= 0 && drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            w = ((BitmapDrawable) drawable).getBitmap().getWidth();
        }
        return Math.max(1, w);
    }

    @Override
    int getHeight() {
        int h = drawable.getIntrinsicHeight();
        if (h <= 0 && drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            h = ((BitmapDrawable) drawable).getBitmap().getHeight();
        }
        return Math.max(1, h);
    }

    @Override
    void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
