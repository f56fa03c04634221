/*
 * Zero-argument task whose kind picks one of three actions on the target. Kind 0 returns the
 * Downloads directory under filesDir and creates it if it is missing. Kind 1 either closes the
 * folder picker or navigates it to the level one below its breadcrumb count. Any other kind
 * finishes an IptvManageActivity. The target must be the type its kind expects, or the cast
 * throws.
 */
package app.download;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredTask implements Function0 {
	public final int kind;
	public final Object target;

	public DeferredTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0: return createDownloadsDir((MediaDownloadManager)target);
			case 1: return closeOrNavigateUp((LibraryFolderPickerActivity)target);
			default: return closeActivity((IptvManageActivity)target);
		}
	}

	static Object createDownloadsDir(MediaDownloadManager manager) {
		// Resolves to filesDir/Downloads of the manager's application context.
		File dir = new File(manager.getAppContext().getFilesDir(), "Downloads");
		if (!dir.exists()) {
			// mkdirs also creates any missing parent directories, and the same File is returned
			// whether the folder already existed or was just made.
			dir.mkdirs();
		}

		return dir;
	}

	static Object closeOrNavigateUp(LibraryFolderPickerActivity activity) {
		// At or below the start depth the picker closes. Otherwise, with 3 breadcrumbs, it
		// navigates to level 2.
		if (activity.breadcrumbs.size() <= activity.getRootDepth()) {
			activity.finish();
		} else {
			activity.navigateToLevel(activity.breadcrumbs.size() - 1);
		}

		return Unit.INSTANCE;
	}

	static Object closeActivity(IptvManageActivity activity) {
		activity.finish();
		return Unit.INSTANCE;
	}
}
