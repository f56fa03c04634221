/*
 * Dispose hook that clears the target SelectionController's selectionGuard when the effect leaves
 * composition. With a null target, dispose does nothing.
 */
package app.player.ui;

import androidx.compose.runtime.DisposableEffectResult;

import app.home.SelectionController;

public final class ClearOnDisposeResult implements DisposableEffectResult {

   public final SelectionController target;


   public ClearOnDisposeResult(SelectionController target) {
      super();
      this.target = target;
   }

   public void dispose() {
      SelectionController controller = this.target;
      if (controller != null) {
          controller.selectionGuard = null;
      }

   }
}
