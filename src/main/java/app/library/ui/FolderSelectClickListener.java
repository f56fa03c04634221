/*
 * Click handler that navigates the folder picker to the breadcrumb level fixed when the listener
 * is built.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;

public final class FolderSelectClickListener implements View.OnClickListener {
    /**
     * Level passed to navigateToLevel. It stays the same for the listener's lifetime.
     */
    public final int index;

    public final LibraryFolderPickerActivity activity;

    public FolderSelectClickListener(LibraryFolderPickerActivity libraryFolderPickerActivity, int index) {
        this.activity = libraryFolderPickerActivity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        this.activity.navigateToLevel(this.index);
    }
}
