/*
 * Turns a prepared text field selection into a command that deletes from the selection end to the
 * end of its line. It returns null when no line end is known.
 */
package app.ui.textfield;

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;

import kotlin.jvm.functions.Function1;

public final class LineEndDeleteMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        TextFieldPreparedSelection it = (TextFieldPreparedSelection) arg;
        Number lineEndByOffset = it.getLineEndByOffset();
        if (lineEndByOffset != null) {
            long selection = it.getSelection_d9O1mEE();
            int textRangeField = TextRange.a;
            // The low 32 bits of the selection hold its end. With a line end of 20 and a selection
            // end of 12, the command deletes 8 characters after the cursor and none before it.
            return new DeleteSurroundingTextCommand(0, lineEndByOffset.intValue() - (int) (selection & 0xffffffffL));
        }
        return null;
    }
}
