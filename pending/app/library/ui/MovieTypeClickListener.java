/*
 * Click handler that sets the section type to "movie" in the section creation activity and
 * refreshes the type selection.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity;

public final class MovieTypeClickListener implements View.OnClickListener {
    public final LibrarySectionCreateActivity activity;

    public MovieTypeClickListener(LibrarySectionCreateActivity librarySectionCreateActivity) {
        this.activity = librarySectionCreateActivity;
    }

    @Override
    public final void onClick(View view) {
        LibrarySectionCreateActivity librarySectionCreateActivity = this.activity;
        // The type can only be chosen when no existing section is being edited
        if (librarySectionCreateActivity.editingSection == null) {
            // The field is written before updateTypeSelection is called, so the refresh sees the
            // new type.
            librarySectionCreateActivity.sectionType = "movie";
            librarySectionCreateActivity.updateTypeSelection();
        }
    }
}
