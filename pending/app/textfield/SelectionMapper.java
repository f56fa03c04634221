/*
 * Function1 whose kind picks the mapping: kind 0 turns a Throwable into its cause, which may be
 * null. Any other kind turns a prepared text-field selection into a command that deletes forward
 * to the next word boundary, or into null when there is no such boundary.
 */
package app.textfield;

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;

import kotlin.jvm.functions.Function1;

public final class SelectionMapper implements Function1 {
    public final int kind;

    public SelectionMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Throwable) obj).getCause();
            default:
                TextFieldPreparedSelection textFieldPreparedSelection = (TextFieldPreparedSelection) obj;
                Number nextWordOffset = textFieldPreparedSelection.getNextWordOffset();
                DeleteSurroundingTextCommand command;
                // The command deletes nothing before the cursor, and after it the next word offset
                // minus the low 32 bits of the packed selection; offset 12 with 5 in those bits
                // gives DeleteSurroundingTextCommand(0, 7).
                if (nextWordOffset != null) {
                    int offset = nextWordOffset.intValue();
                    long selection = textFieldPreparedSelection.getSelection_d9O1mEE();
                    int rangeConstant = TextRange.a;
                    // The low 32 bits of the packed selection hold its start.
                    command = new DeleteSurroundingTextCommand(0, offset - ((int) (selection & 4294967295L)));
                } else {
                    command = null;
                }
                return command;
        }
    }
}
