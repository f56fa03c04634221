/*
 * Counts a text field's length as its plain character count and treats a null text as zero.
 */
package app.ui.textfield;

import android.text.Editable;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLengthCounter implements TextInputLayout.LengthCounter {

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable text) {
        return text != null ? text.length() : 0;
    }
}
