/*
 * Click handler that toggles the selection of the folder described by the last breadcrumb in the
 * folder picker.
 */
package app.library.ui;

import android.view.View;

import app.util.FolderEntry;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;

import kotlin.collections.CollectionsKt;

public final class LastFolderClickListener implements View.OnClickListener {
    public final LibraryFolderPickerActivity activity;

    public LastFolderClickListener(LibraryFolderPickerActivity libraryFolderPickerActivity) {
        this.activity = libraryFolderPickerActivity;
    }

    @Override
    public final void onClick(View view) {
        LibraryFolderPickerActivity libraryFolderPickerActivity = this.activity;
        // With an empty breadcrumb list, lastOrNull returns null and the click does nothing.
        FolderBreadcrumb crumb = (FolderBreadcrumb) CollectionsKt.lastOrNull(libraryFolderPickerActivity.breadcrumbs);
        // The activity turns the crumb's id, name and path into a FolderEntry. A null result also
        // skips the toggle.
        FolderEntry createFolderInfo = crumb != null ? libraryFolderPickerActivity.createFolderInfo(crumb.getId(), crumb.getName(), crumb.getPath()) : null;
        if (createFolderInfo != null) {
            libraryFolderPickerActivity.toggleSelection(createFolderInfo);
        }
    }
}
