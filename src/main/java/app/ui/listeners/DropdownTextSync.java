/*
 * Syncs in the other direction: after the dropdown's text changes, the text is looked up in
 * labels, and the toggle-group button whose id sits at the same index in items is checked. Only
 * afterTextChanged acts. The other two TextWatcher callbacks are required by the interface and are
 * empty.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.List;

import kotlin.ranges.RangesKt;

public final class DropdownTextSync implements TextWatcher {
   public final MaterialButtonToggleGroup group;
   public final List items;
   public final List labels;
   public final AutoCompleteTextView dropdown;

   public DropdownTextSync(MaterialButtonToggleGroup group, List items, List labels, AutoCompleteTextView dropdown) {
      super();
      this.group = group;
      this.items = items;
      this.labels = labels;
      this.dropdown = dropdown;
   }

   public final void afterTextChanged(Editable editable) {
      MaterialButtonToggleGroup group = this.group;
      List items = this.items;
      // The whole current text is read rather than the edited span, so typed and programmatic
      // changes are handled alike. items must hold at least one id, since a label that matches
      // nothing reads items.get(0).
      String text = this.dropdown.getText().toString();
      // Unknown labels fall back to the first button.
      group.check(((Number)items.get(RangesKt.coerceAtLeast(this.labels.indexOf(text), 0))).intValue());
   }

   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
