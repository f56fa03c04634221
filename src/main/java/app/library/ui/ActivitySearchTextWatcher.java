/*
 * Text watcher for the section-create screen that asks the activity to refresh its save button
 * after each edit; the before-change and on-change callbacks do nothing.
 */
package app.library.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity;

public final class ActivitySearchTextWatcher implements TextWatcher {
    public final LibrarySectionCreateActivity activity;

    public ActivitySearchTextWatcher(LibrarySectionCreateActivity melrelioFragment) {
        this.activity = melrelioFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = LibrarySectionCreateActivity.DEFAULT_SECTION_TYPE;
        // afterTextChanged runs after the text has changed, so updateSaveButton works from the new
        // content.
        activity.updateSaveButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
