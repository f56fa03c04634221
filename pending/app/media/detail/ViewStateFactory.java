/*
 * Builds a ViewStateImpl from store and a client obtained from store.createFreshClient(). That
 * client is requested anew on every invoke.
 */
package app.media.detail;

import app.data.model.EmbyMediaWrapper;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.jvm.functions.Function0;

public final class ViewStateFactory implements Function0 {
   public final EmbyMediaWrapper store;

   public ViewStateFactory(EmbyMediaWrapper store) {
      super();
      this.store = store;
   }

   public final Object invoke() {
      int stability = MediaDetailActivity.stability;
      EmbyMediaWrapper store = this.store;
      return new ViewStateImpl(store, store.createFreshClient());
   }
}
