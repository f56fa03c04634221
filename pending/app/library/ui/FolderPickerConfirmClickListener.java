/*
 * Click handler that reloads the folder picker at its current position: the folder of the last
 * breadcrumb if there is one, otherwise the root.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;

import kotlin.collections.CollectionsKt;

public final class FolderPickerConfirmClickListener implements View.OnClickListener {
    public final LibraryFolderPickerActivity activity;

    public FolderPickerConfirmClickListener(LibraryFolderPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LibraryFolderPickerActivity activity = this.activity;
        FolderBreadcrumb crumb = (FolderBreadcrumb) CollectionsKt.lastOrNull(activity.breadcrumbs);
        // An empty breadcrumb list means the picker is at the root, so loadRoot runs instead of
        // loadFolder.
        if (crumb == null) {
            activity.loadRoot();
        } else {
            activity.loadFolder(crumb.id, crumb.path);
        }
    }
}
