package app.library.ui;

import android.content.Intent;

import app.util.FolderEntry;

public abstract class PreselectedFolderExtras {
    public static Object getPreselectedFolder(Intent intent) {
        // Returns null when the intent has no extra_preselected_folder entry.
        return intent.getParcelableExtra("extra_preselected_folder", FolderEntry.class);
    }
}
