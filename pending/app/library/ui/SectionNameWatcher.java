/*
 * Text watcher that calls the section creation activity's onNameChanged after each edit of the
 * section name.
 */
package app.library.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity;

public final class SectionNameWatcher implements TextWatcher {
    public final LibrarySectionCreateActivity activity;

    public SectionNameWatcher(LibrarySectionCreateActivity librarySectionCreateActivity) {
        this.activity = librarySectionCreateActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only afterTextChanged reacts, so the activity reads the text after the change has been
        // applied.
        this.activity.onNameChanged();
    }

    /**
     * This method is empty, so nothing happens before a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * This method is empty, so nothing happens during a change.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
