/*
 * Keeps a tone and a visibility flag so that MainScreenKt.ambientBackground can be called again
 * later; invoke takes the composer from its first argument and casts its second argument to
 * Integer without using it.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MovieEmptyStateArgs implements Function2 {
  public final HomeArtworkTone state;

  public final boolean visible;

  /**
   * The flags argument is dropped.
   */
  public MovieEmptyStateArgs(HomeArtworkTone state, boolean visible, int flags) {
    this.state = state;
    this.visible = visible;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    ((Integer) changedObject).getClass();
    // Always the plain forcing value, whatever flags were given at construction.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
    // The captured values go out in the order they were stored, followed by the composer and the
    // forced flags.
    MainScreenKt.ambientBackground(this.state, this.visible, composer, updatedFlags);
    return Unit.INSTANCE;
  }
}
