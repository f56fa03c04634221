/*
 * Reads the preselected LibrarySectionDraftFolder from an intent's parcelable extra.
 */
package app.library.ui;

import android.content.Intent;

import app.aliyun.LibrarySectionDraftFolder;

public abstract class PreselectedFolderExtras {
    public static Object getPreselectedFolder(Intent intent) {
        // Uses the class-typed getParcelableExtra overload, which Android 13 introduced.
        return intent.getParcelableExtra("extra_preselected_folder", LibrarySectionDraftFolder.class);
    }
}
