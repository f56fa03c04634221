/*
 * Runnable that passes the stored label and payload to the activity's showLogo.
 */
package app.media.detail;

import app.catalog.LogoImage;

import com.melrelio.app.ui.detail.MediaDetailActivity;

public final class SafeActivityCall implements Runnable {
   public final MediaDetailActivity activity;
   public final String label;
   public final LogoImage payload;

   public SafeActivityCall(MediaDetailActivity activity, String label, LogoImage payload) {
      super();
      this.activity = activity;
      this.label = label;
      this.payload = payload;
   }

   public final void run() {
      int stability = MediaDetailActivity.stability;
      MediaDetailActivity activity = this.activity;
      // The isDestroyed check covers a Runnable that runs after the activity has been torn down;
      // in that case nothing happens.
      if (!activity.isDestroyed()) {
         activity.showLogo(this.label, this.payload);
      }

   }
}
