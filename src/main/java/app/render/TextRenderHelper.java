package app.render;

import android.graphics.RenderNode;
import android.text.TextPaint;

public abstract class TextRenderHelper {

    public static int textRunCursor(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        // The context spans 0 to i, left-to-right. Option 2 is Paint.CURSOR_BEFORE, so the cursor
        // moves back from i2.
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, 2);
    }

    public static RenderNode createGraphicsLayerNode() {
        return new RenderNode("graphicsLayer");
    }
}
