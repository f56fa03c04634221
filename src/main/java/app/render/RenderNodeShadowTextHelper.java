package app.render;

import android.graphics.RenderNode;
import android.text.TextPaint;

public abstract class RenderNodeShadowTextHelper {

    public static int textRunCursorStart(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // Same context as textRunCursor, but option 0 is Paint.CURSOR_AFTER, so the cursor moves
        // forward from offset.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }

    public static void setAmbientShadow(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }
}
