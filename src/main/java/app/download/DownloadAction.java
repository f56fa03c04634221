/*
 * Zero-argument action whose variant selects what receiver is and what runs. Variant 0 returns the
 * Downloads folder inside the manager's app files directory, creating it if absent; variant 1 is a
 * back step in the library folder picker; any other variant calls switchChannel(1) on the IPTV
 * player.
 */
package app.download;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;
import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadAction implements Function0 {
    public final int variant;
    public final Object receiver;
    public DownloadAction(int variant, Object receiver) {
        this.variant = variant;
        this.receiver = receiver;
    }

    @Override
    public Object invoke() {
        switch (this.variant) {
            case 0:
                MediaDownloadManager manager = (MediaDownloadManager) receiver;
                File downloadDir = new File(manager.getAppContext().getFilesDir(), "Downloads");
                if (!downloadDir.exists()) {
                    // The result of mkdirs is not checked, so the File is returned even if
                    // creation failed.
                    downloadDir.mkdirs();
                }
                return downloadDir;
            case 1:
                LibraryFolderPickerActivity activity = (LibraryFolderPickerActivity) receiver;
                // Example: four breadcrumbs with root depth 2 navigate to level 3; at root depth
                // or below, the activity finishes instead.
                if (activity.breadcrumbs.size() > activity.getRootDepth()) {
                    activity.navigateToLevel(activity.breadcrumbs.size() - 1);
                } else {
                    activity.finish();
                }
                return Unit.INSTANCE;
            default:
                IptvPlayerActivity playerActivity = (IptvPlayerActivity) receiver;
                playerActivity.switchChannel(1);
                return Unit.INSTANCE;
        }
    }
}
