/*
 * Finds a left-to-right cursor position after offset within text[0, i), and sets a render node's Y
 * rotation.
 */
package app.graphics.render;

import android.graphics.RenderNode;
import android.text.TextPaint;

public abstract class TextRunCursorRotationHelper {

    public static int nextTextRunCursorAlt(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // Cursor option 0 is Paint.CURSOR_AFTER, so the result is the next valid position after
        // offset, capped at contextEnd.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }

    public static void applyRotationY(RenderNode renderNode, float f) {
        renderNode.setRotationY(f);
    }
}
