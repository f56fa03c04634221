/*
 * A no-argument supplier whose kind picks either the monotonic clock in milliseconds or a new
 * download repository over the media library's video progress DAO.
 */
package app.media;

import com.melrelio.app.data.database.MediaLibraryDatabase;

import app.data.DownloadRepository;
import app.ui.favorites.ComposeHelpers;

import kotlin.jvm.functions.Function0;

public final class ClockOrSessionSupplier implements Function0 {
    public final int kind;

    public ClockOrSessionSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Integer division truncates to whole milliseconds; for example, 2,500,000 ns
                // gives 2.
                return Long.valueOf(System.nanoTime() / 1000000);
            default:
                return new DownloadRepository(MediaLibraryDatabase.DATABASE_CALLBACK.getDatabase(ComposeHelpers.getAppContext()).videoProgressDao());
        }
    }
}
