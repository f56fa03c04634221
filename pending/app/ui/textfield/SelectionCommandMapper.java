/*
 * Serves as two unrelated mappings chosen by kind. Kind 0 builds a forward delete-to-next-word
 * command from a prepared selection, and any other kind packs a two-dimensional animation vector
 * into a boxed Offset. The argument must match the kind, or the cast fails.
 */
package app.ui.textfield;

import app.compose.ValueBoxes;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;

import kotlin.jvm.functions.Function1;

public final class SelectionCommandMapper implements Function1 {
    public final int kind;

    public SelectionCommandMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                TextFieldPreparedSelection it = (TextFieldPreparedSelection) arg;
                Number nextWordOffset = it.getNextWordOffset();
                if (nextWordOffset != null) {
                    // The low 32 bits give the selection end; with the next word at 15 and the
                    // selection end at 10, 5 characters are deleted.
                    long selection = it.getSelection_d9O1mEE();
                    int textRangeField = TextRange.a;
                    // Deletes forward from the selection end to the next word
                    return new DeleteSurroundingTextCommand(0, nextWordOffset.intValue() - (int) (selection & 0xffffffffL));
                }
                // When there is no next word, no command is produced.
                return null;
            default:
                AnimationVector2D vector = (AnimationVector2D) arg;
                float v1 = vector.getV1();
                float v2 = vector.getV2();
                long x = Float.floatToRawIntBits(v1);
                // v1 goes into the high 32 bits and v2 into the low ones, so v1 becomes the x and
                // v2 the y of the Offset. Masking v2 keeps its sign bit from overwriting x.
                return ValueBoxes.boxOffset(Float.floatToRawIntBits(v2) & 0xffffffffL | x << 32);
        }
    }
}
