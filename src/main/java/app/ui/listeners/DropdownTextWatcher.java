/*
 * Keeps a toggle group in step with a dropdown's text. After each edit, it finds the text's
 * position in options and checks the button id stored at the same position in values. Only
 * afterTextChanged does any work.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.List;

import kotlin.ranges.RangesKt;

public final class DropdownTextWatcher implements TextWatcher {
    public final MaterialButtonToggleGroup toggleGroup;
    public final List values;
    public final List options;
    public final AutoCompleteTextView textView;

    public DropdownTextWatcher(MaterialButtonToggleGroup toggleGroup, List values, List options, AutoCompleteTextView textView) {
        this.toggleGroup = toggleGroup;
        this.values = values;
        this.options = options;
        this.textView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        MaterialButtonToggleGroup toggleGroup = this.toggleGroup;
        List values = this.values;
        String text = textView.getText().toString();
        // indexOf gives -1 for text that is not in options, and coerceAtLeast turns that into 0,
        // so unknown text checks the first id. Example: with options [A, B] and values [10, 20],
        // "B" checks 20 and "C" checks 10. values must be at least as long as options.
        toggleGroup.check(((Number) values.get(RangesKt.coerceAtLeast(options.indexOf(text), 0))).intValue());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
