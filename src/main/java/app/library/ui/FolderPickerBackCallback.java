/*
 * Back handler for the folder picker. At or below the root depth it closes the picker, and
 * otherwise it navigates to a shallower breadcrumb level.
 */
package app.library.ui;

import androidx.activity.OnBackPressedCallback;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;

public final class FolderPickerBackCallback extends OnBackPressedCallback {
    public final LibraryFolderPickerActivity activity;

    public FolderPickerBackCallback(LibraryFolderPickerActivity libraryFolderPickerActivity) {
        // Passing true makes the callback enabled from the moment it is registered.
        super(true);
        this.activity = libraryFolderPickerActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        LibraryFolderPickerActivity libraryFolderPickerActivity = this.activity;
        // For example, with root depth 1 and 3 crumbs it calls navigateToLevel(2), and with 1
        // crumb the picker finishes.
        if (libraryFolderPickerActivity.breadcrumbs.size() <= libraryFolderPickerActivity.getRootDepth()) {
            libraryFolderPickerActivity.finish();
        } else {
            libraryFolderPickerActivity.navigateToLevel(libraryFolderPickerActivity.breadcrumbs.size() - 1);
        }
    }
}
