/*
 * Serves two callbacks chosen by kind. Kind 0 ignores its argument and returns Unit. Any other
 * kind turns a prepared text-field selection into a command that deletes back to the preceding
 * code point or emoji start.
 */
package app.compose.transition;

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteSurroundingLambda implements Function1 {
    public final int kind;

    public DeleteSurroundingLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                TextFieldPreparedSelection $this$deleteIfSelectedOr = (TextFieldPreparedSelection) arg;

                DeleteSurroundingTextCommand deleteSurroundingTextCommand;
                int precedingCharacterIndex = $this$deleteIfSelectedOr.getPrecedingCodePointOrEmojiStartIndex();
                // An index of -1 means nothing precedes the cursor, so null is returned and no
                // deletion is issued.
                if (precedingCharacterIndex == -1) {
                    deleteSurroundingTextCommand = null;
                } else {
                    // Characters before the cursor are counted as selection end minus preceding
                    // index: end 10 and index 8 delete 2 before and 0 after.
                    long selection = $this$deleteIfSelectedOr.getSelection_d9O1mEE();
                    // the low 32 bits of a packed TextRange hold the selection end
                    deleteSurroundingTextCommand = new DeleteSurroundingTextCommand((int) (selection & 0xFFFFFFFFL) - precedingCharacterIndex, 0);
                }

                return deleteSurroundingTextCommand;
        }
    }
}
