/*
 * Breadcrumb click handler that asks the folder picker to pop back to the breadcrumb at the index
 * captured at construction.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;

public final class SelectFolderClickListener implements View.OnClickListener {
    public final LibraryFolderPickerActivity activity;
    public final int index;

    public SelectFolderClickListener(LibraryFolderPickerActivity melreLioLibraryFragment, int i) {
        this.activity = melreLioLibraryFragment;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        int i = LibraryFolderPickerActivity.NO_ID;
        // The index is the position bound when the listener was created, not one looked up at
        // click time.
        activity.popTo(index);
    }
}
