/*
 * Supplies a download manager when invoked with no arguments, by handing the application-wide
 * context to the companion provider of the media download manager.
 */
package app.catalog2;

import app.actions.AppContexts;
import app.download.DownloadManagerProvider;
import app.download.MediaDownloadManager;

import com.melrelio.app.AppGlobal;
import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.jvm.functions.Function0;

/**
 * Holds no fields, so each call to invoke repeats the provider lookup instead of caching a result.
 */
public final class DefaultValueSupplier implements Function0 {
    @Override
    public final Object invoke() {
        int initMarker = MediaDetailActivity.stability;
        DownloadManagerProvider downloadManagerProvider = MediaDownloadManager.companion;
        AppGlobal appGlobal = AppGlobal.instance;
        // Resolves the download manager from the application-wide context rather than from an
        // activity.
        return downloadManagerProvider.provide(AppContexts.getAppGlobal());
    }
}
