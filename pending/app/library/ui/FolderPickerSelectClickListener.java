/*
 * Click handler that selects the folder the picker currently shows. It builds that folder from the
 * id, name and path of the last breadcrumb and passes it to the activity's selectFolder.
 */
package app.library.ui;

import android.view.View;

import app.aliyun.LibrarySectionDraftFolder;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;

import kotlin.collections.CollectionsKt;

public final class FolderPickerSelectClickListener implements View.OnClickListener {
    public final LibraryFolderPickerActivity activity;

    public FolderPickerSelectClickListener(LibraryFolderPickerActivity melreLioLibraryFragment) {
        this.activity = melreLioLibraryFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = LibraryFolderPickerActivity.NO_ID;
        LibraryFolderPickerActivity activity = this.activity;
        FolderBreadcrumb crumb = (FolderBreadcrumb) CollectionsKt.lastOrNull(activity.breadcrumbs);
        LibrarySectionDraftFolder folder = null;
        // With no breadcrumbs nothing is built, so clicking while at the root selects nothing.
        if (crumb != null) {
            String path = crumb.path;
            folder = activity.buildFolder(crumb.id, crumb.name, path);
        }
        // The null check also skips selection when buildFolder itself yields null.
        if (folder != null) {
            activity.selectFolder(folder);
        }
    }
}
