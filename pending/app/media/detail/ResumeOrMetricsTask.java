/*
 * Runnable whose kind picks the action. Kind 0 calls resume(null) on the MediaDetailActivity
 * target unless its resumed flag is already set, so a run after the flag is set does nothing.
 * Other kinds pass the AppStartMetrics target to AppStartMetrics.a.
 */
package app.media.detail;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import io.sentry.android.core.performance.AppStartMetrics;

public final class ResumeOrMetricsTask implements Runnable {
   public final int kind;
   public final Object target;

   public ResumeOrMetricsTask(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public final void run() {
      Object target = this.target;
      switch (this.kind) {
         case 0: {
             MediaDetailActivity activity = (MediaDetailActivity) target;
             if (!activity.resumed) {
                 activity.resume(null);
             }
            return;
         }
         default:
            AppStartMetrics.a((AppStartMetrics)target);
      }
   }
}
