// Replacement for the StickerView library's TextSticker (com.xiaopo.flying.sticker), which the
// registry does not serve. Written from the app's callers: a sticker that draws its text with the
// alignment and colour set on it. It needs no library resources.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics()));
        padding = Math.round(paint.getTextSize() / 3);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    // The text laid out as wide as its longest line, so the alignment acts between lines.
    private StaticLayout layout() {
        if (layout == null) {
            float widest = 1;
            for (String line : text.split("\n", -1)) {
                widest = Math.max(widest, paint.measureText(line));
            }
            layout = new StaticLayout(text, paint, (int) Math.ceil(widest), alignment, 1f, 0f, false);
        }
        return layout;
    }

    @Override
    int getWidth() {
        return layout().getWidth() + 2 * padding;
    }

    @Override
    int getHeight() {
        return layout().getHeight() + 2 * padding;
    }

    @Override
    void drawContent(Canvas canvas) {
        canvas.save();
        canvas.translate(padding, padding);
        layout().draw(canvas);
        canvas.restore();
    }

    @Override
    public String toString() {
        return "TextSticker{" + text + "}";
    }
}
