/*
 * Counts the characters of a text field's contents for TextInputLayout and treats a null Editable
 * as length 0.
 */
package app.ui.textinput;

import android.text.Editable;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLengthCounter implements TextInputLayout.LengthCounter {
    @Override
    public final int countLength(Editable editable) {
        return editable == null ? 0 : editable.length();
    }
}
