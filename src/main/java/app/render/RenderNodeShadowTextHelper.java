package app.render;

import android.graphics.RenderNode;
import android.text.TextPaint;

public abstract class RenderNodeShadowTextHelper {

    public static int textRunCursorStart(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        // Same context as textRunCursor, but option 0 is Paint.CURSOR_AFTER, so the cursor moves
        // forward from i2.
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, 0);
    }

    public static void setAmbientShadow(RenderNode renderNode, int i) {
        renderNode.setAmbientShadowColor(i);
    }
}
