package app.render;

import android.graphics.RenderNode;
import android.text.TextPaint;

public abstract class RenderNodeShadowTextHelper {

    public static int textRunCursorStart(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // Same context as textRunCursor, but option 0 is Paint.CURSOR_AFTER, so the cursor moves
        // forward from offset.
        int cursor = textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
        return cursor;
    }

    public static void setAmbientShadow(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }
}
