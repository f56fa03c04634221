package app.render;

import android.graphics.RenderNode;
import android.text.TextPaint;

public abstract class TextRenderHelper {

    public static int textRunCursor(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // The context spans 0 to contextEnd, left-to-right. Option 2 is Paint.CURSOR_BEFORE, so the cursor
        // moves back from offset.
        int cursor = textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 2);
        return cursor;
    }

    public static RenderNode createGraphicsLayerNode() {
        return new RenderNode("graphicsLayer");
    }
}
