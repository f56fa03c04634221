/*
 * Mirrors toggle-group selections into a dropdown. When a button becomes checked, its id is looked
 * up in items, the label at the same position is shown in the text view, and onSelected receives
 * that position.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function1;

import android.widget.AutoCompleteTextView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.List;

public final class ToggleGroupTextSync implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final List items;
    public final AutoCompleteTextView textView;
    public final List labels;
    public final Function1 onSelected;

    public ToggleGroupTextSync(List items, AutoCompleteTextView textView, List labels, Function1 onSelected) {
        this.items = items;
        this.textView = textView;
        this.labels = labels;
        this.onSelected = onSelected;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int index, boolean checked) {
        // Uncheck events are ignored, so only the newly checked button changes the text.
        if (checked) {
            // index holds the checked button's id. Boxing it makes indexOf search for the value
            // instead of treating it as a list position. Example: with items [7, 9] and labels
            // [Low, High], checking id 9 shows High and passes 1; an id that is not in items does
            // nothing.
            Integer integer = index;
            int indexOf = items.indexOf(integer);
            if (indexOf >= 0) {
                CharSequence sequence = (CharSequence) labels.get(indexOf);
                // Passing false skips filtering, so setting the text does not open the suggestion
                // list.
                textView.setText(sequence, false);
                Function1 onSelected = this.onSelected;
                if (onSelected != null) {
                    onSelected.invoke(indexOf);
                }
            }
        }
    }
}
