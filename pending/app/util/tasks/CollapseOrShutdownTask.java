/*
 * Runnable whose action depends on kind. Kind 0 collapses the Toolbar target's expanded action
 * view. Any other kind passes the ShutdownHookIntegration target to ShutdownHookIntegration.a.
 * Packaging these as a Runnable lets a caller post them to run later.
 */
package app.util.tasks;

import androidx.appcompat.widget.Toolbar;

import io.sentry.ShutdownHookIntegration;

public final class CollapseOrShutdownTask implements Runnable {
   public final int kind;
   public final Object target;

   public CollapseOrShutdownTask(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public final void run() {
      Object target = this.target;
      switch (this.kind) {
         case 0:
            ((Toolbar)target).collapseActionView();
            break;
         default:
            ShutdownHookIntegration.a((ShutdownHookIntegration)target);
      }
   }
}
