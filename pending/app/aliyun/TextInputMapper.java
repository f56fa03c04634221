/*
 * Maps one argument to a result according to the mode fixed at construction, so one class can
 * serve wherever a Kotlin one-argument function is expected. Mode 0 trims a string, mode 1 turns a
 * prepared text-field selection into a command that deletes back to the previous word, and every
 * other mode passes an Offset to SelectionMagnifierKt.a.
 */
package app.aliyun;

import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class TextInputMapper implements Function1 {
    public final int mode;

    public TextInputMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return StringsKt.trim((String) obj).toString();
            case 1:
                TextFieldPreparedSelection textFieldPreparedSelection = (TextFieldPreparedSelection) obj;
                Number previousWordOffset = textFieldPreparedSelection.getPreviousWordOffset();
                DeleteSurroundingTextCommand deleteSurroundingTextCommand = null;
                // When there is no previous word offset, nothing is deleted and null is returned.
                if (previousWordOffset != null) {
                    int wordOffset = previousWordOffset.intValue();
                    long selection_d9O1mEE = textFieldPreparedSelection.getSelection_d9O1mEE();
                    int textRangeValue = TextRange.a;
                    // The mask keeps the low 32 bits of the packed selection. Their distance back
                    // to the word offset is the number of characters deleted before the cursor: a
                    // value of 10 with an offset of 6 deletes 4 characters, and none after.
                    deleteSurroundingTextCommand = new DeleteSurroundingTextCommand((int) (selection_d9O1mEE & 4294967295L) - wordOffset, 0);
                }
                return deleteSurroundingTextCommand;
            default:
                return SelectionMagnifierKt.a((Offset) obj);
        }
    }
}
