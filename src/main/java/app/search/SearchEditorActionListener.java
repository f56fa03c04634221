/*
 * Submits the fragment's current query text when the editor reports action id 3, or a key event
 * with code 66 and action 0. With a null event, only the action id counts.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.melrelio.app.ui.home.search.SearchFragment;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
   public final SearchFragment fragment;

   public SearchEditorActionListener(SearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      boolean triggerSearch = actionId == 3 || event != null && event.getKeyCode() == 66 && event.getAction() == 0;
      if (triggerSearch) {
         this.fragment.submitSearch(this.fragment.getQueryText());
      }

      // Returning true marks the action as handled; returning false lets the default editor
      // handling run.
      return triggerSearch;
   }
}
