/*
 * Each call takes one ParagraphInfo and fetches that paragraph's path for the global character
 * range from start to block, converted to paragraph-local indices. It then moves the path into
 * global coordinates and appends it to the held AndroidPath, which accumulates pieces across
 * calls.
 */
package app.text.savers;

import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.text.ParagraphInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ParagraphPathLambda implements Function1 {

    public final AndroidPath path;
    public final int start;
    public final int block;

    public ParagraphPathLambda(AndroidPath path, int start, int block) {
        this.path = path;
        this.start = start;
        this.block = block;
    }

    @Override
    public final Object invoke(Object obj) {
        ParagraphInfo paragraphInfo = (ParagraphInfo) obj;
        AndroidPath pathForRange = paragraphInfo.getParagraph().getPathForRange(paragraphInfo.toLocalIndex(this.start), paragraphInfo.toLocalIndex(this.block));
        // Without this translation the piece would sit at the paragraph's local origin instead of
        // at its place in the whole text.
        paragraphInfo.toGlobal(pathForRange);
        this.path.addPath_Uv8p0NA(pathForRange);
        return Unit.INSTANCE;
    }
}
