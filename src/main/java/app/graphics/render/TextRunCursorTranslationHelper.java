/*
 * Finds a left-to-right cursor position before offset within text[0, i), and sets a render node's
 * X translation.
 */
package app.graphics.render;

import android.graphics.RenderNode;
import android.text.TextPaint;

public abstract class TextRunCursorTranslationHelper {

    public static int nextTextRunCursor(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // Cursor option 2 is Paint.CURSOR_BEFORE, so the result is the valid position before
        // offset, but never less than the context start 0.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 2);
    }

    public static void applyTranslationX(RenderNode renderNode, float f) {
        renderNode.setTranslationX(f);
    }
}
