/*
 * Mirrors a toggle-group button check into a dropdown. The checked button id is looked up in
 * items, and the label at the same index is shown and reported to onSelected. items and labels are
 * parallel lists, so their orders must match.
 */
package app.ui.listeners;

import android.widget.AutoCompleteTextView;

import solletor.PlaybackPreferenceSelector;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.List;

public final class CheckedItemSync implements MaterialButtonToggleGroup.OnButtonCheckedListener {
   /**
    * Button ids, boxed as Integer so that indexOf can match them.
    */
   public final List items;
   public final AutoCompleteTextView dropdown;
   public final List labels;
   public final PlaybackPreferenceSelector onSelected;

   public CheckedItemSync(List items, AutoCompleteTextView dropdown, List labels, PlaybackPreferenceSelector onSelected) {
      super();
      this.items = items;
      this.dropdown = dropdown;
      this.labels = labels;
      this.onSelected = onSelected;
   }

   public final void onButtonChecked(int checkedId, boolean isChecked) {
      // Unchecks are ignored, so only a newly checked button drives the dropdown.
      if (isChecked) {
         Integer boxedId = checkedId;
         int index = this.items.indexOf(boxedId);
         // An id missing from items gives -1 and changes nothing. Example: with items [7, 9] and
         // labels ["A", "B"], checking 9 gives index 1, sets the text to "B" and calls
         // onSelected.invoke(1).
         if (index >= 0) {
            CharSequence label = (CharSequence) this.labels.get(index);
            AutoCompleteTextView dropdown = this.dropdown;
            // Passing false turns off filtering, so setting the text does not open the suggestion
            // list.
            dropdown.setText(label, false);
            PlaybackPreferenceSelector onSelected = this.onSelected;
            if (onSelected != null) {
               onSelected.invoke(index);
            }

         }
      }
   }
}
