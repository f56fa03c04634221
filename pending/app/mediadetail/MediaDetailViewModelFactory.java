/*
 * Deferred factory that pairs the stored HomeMedia with the LibraryScrapeService instance obtained
 * for the activity and wraps both in a ContinuationOwner. Each invoke looks the service up again
 * and returns a new object.
 */
package app.mediadetail;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import app.library.ui.HomeMedia;

import kotlin.jvm.functions.Function0;

import com.melrelio.app.service.scraper.LibraryScrapeService;

public final class MediaDetailViewModelFactory implements Function0 {
    public final HomeMedia repository;
    public final MediaDetailActivity activity;

    public MediaDetailViewModelFactory(HomeMedia repository, MediaDetailActivity activity) {
        this.repository = repository;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        LibraryScrapeService service = LibraryScrapeService.Companion.getInstance(activity);
        HomeMedia repository = this.repository;
        return new ContinuationOwner(repository, service);
    }
}
