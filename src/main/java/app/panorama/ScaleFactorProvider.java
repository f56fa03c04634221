/*
 * Yields a boxed scale factor: 1.0 while the panorama UI state reports refreshing, otherwise the
 * scroll progress computed for the current screen density.
 */
package app.panorama;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import app.home2.HomePanoramaUiState;

import kotlin.jvm.functions.Function0;

public final class ScaleFactorProvider implements Function0 {
   public final ScrollProgress scaler;
   public final Density density;
   public final MutableState state;

   public ScaleFactorProvider(ScrollProgress scaler, Density density, MutableState state) {
      this.scaler = scaler;
      this.density = density;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      Float factor;
      // The state is read on every call and must hold a HomePanoramaUiState, or the cast throws;
      // the scaler is consulted only when the state is not refreshing.
      if (((HomePanoramaUiState) this.state.getValue()).isRefreshing()) {
         factor = 1.0F;
      } else {
         factor = this.scaler.progressFor(this.density.getDensity());
      }

      return factor;
   }
}
