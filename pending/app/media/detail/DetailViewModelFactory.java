/*
 * Builds the detail screen's view model on demand. Each invoke wraps repository and dataSource in
 * a DetailRequest and pairs it with the MediaRepository returned for the activity, producing a new
 * DetailViewModel. The factory keeps no result, so any caching is up to the caller.
 */
package app.media.detail;

import app.media.repository.DetailRequest;
import app.media.repository.MediaFilter;
import app.media.repository.MediaRepository;
import app.media.repository.MediaRepository2;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.jvm.functions.Function0;

public final class DetailViewModelFactory implements Function0 {
   public final MediaRepository2 repository;
   public final MediaFilter dataSource;
   public final MediaDetailActivity activity;

   public DetailViewModelFactory(MediaRepository2 repository, MediaFilter dataSource, MediaDetailActivity activity) {
      super();
      this.repository = repository;
      this.dataSource = dataSource;
      this.activity = activity;
   }

   public final Object invoke() {
      int stability = MediaDetailActivity.stability;
      DetailRequest request = new DetailRequest(this.repository, this.dataSource);
      MediaRepository mediaRepository = MediaRepository.Companion.getInstance(this.activity);
      return new DetailViewModel(request, mediaRepository);
   }
}
