/*
 * Function1 whose kind picks the action: kind 0 sets the semantics role on a
 * SemanticsPropertyReceiver to packed value 0, and any other kind turns a
 * TextFieldPreparedSelection into a command that deletes forward from the selection end to the
 * next word offset, or into null.
 */
package app.ui.compose2;

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextSelectionMapper implements Function1 {
    public final int kind;

    public TextSelectionMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SemanticsPropertiesKt.setRole_kuIjeqM((SemanticsPropertyReceiver) obj, 0);
                return Unit.INSTANCE;
            default:
                TextFieldPreparedSelection selection = (TextFieldPreparedSelection) obj;
                Number nextWordOffset = selection.getNextWordOffset();
                DeleteSurroundingTextCommand command;
                // With no next word offset there is no command, and null is returned instead of an
                // empty deletion.
                if (nextWordOffset != null) {
                    // Deletes nothing before the cursor and the gap after it; e.g. a selection end
                    // of 5 and a next word offset of 9 give DeleteSurroundingTextCommand(0, 4).
                    int intValue = nextWordOffset.intValue();
                    long packedSelection = selection.getSelection_d9O1mEE();
                    int rangeFlag = TextRange.a;
                    // the selection end sits in the low 32 bits of the packed range
                    command = new DeleteSurroundingTextCommand(0, intValue - (int) (packedSelection & 0xffffffffL));
                } else {
                    command = null;
                }
                return command;
        }
    }
}
