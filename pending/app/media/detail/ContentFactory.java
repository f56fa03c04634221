/*
 * Function that builds a SeriesViewModel from the cached LocalMediaItem and the
 * LibraryScrapeService obtained for the activity. Each invoke looks the service up again and
 * returns a new view model.
 */
package app.media.detail;

import app.home.library.LocalMediaItem;
import com.melrelio.app.service.scraper.LibraryScrapeService;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.jvm.functions.Function0;

public final class ContentFactory implements Function0 {
   public final LocalMediaItem cache;
   public final MediaDetailActivity activity;

   public ContentFactory(LocalMediaItem cache, MediaDetailActivity activity) {
      super();
      this.cache = cache;
      this.activity = activity;
   }

   public final Object invoke() {
      int stability = MediaDetailActivity.stability;
      LibraryScrapeService service = LibraryScrapeService.Companion.getInstance(this.activity);
      LocalMediaItem cache = this.cache;
      return new SeriesViewModel(cache, service);
   }
}
