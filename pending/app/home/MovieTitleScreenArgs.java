/*
 * Stores the four strings, the modifier and the click callback of a labelled card, and redraws
 * that card with them whenever it is invoked with a composer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MovieTitleScreenArgs implements Function2 {
  public final String title;

  public final String subtitle;

  public final String overview;

  public final String posterPath;

  public final Modifier modifier;

  public final Function0 onClick;

  public final int changedFlags;

  public MovieTitleScreenArgs(String title, String subtitle, String overview,
      String posterPath, Modifier modifier, Function0 onClick, int changedFlags) {
    this.title = title;
    this.subtitle = subtitle;
    this.overview = overview;
    this.posterPath = posterPath;
    this.modifier = modifier;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    ((Integer) changedObject).intValue();
    // The changed argument is unboxed with intValue and discarded, and only the stored mask
    // matters. Bit 0 is forced on, so a stored 16 is passed as 17 before updateChangedFlags
    // normalises it.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
    UiComponents.LabeledCard(this.title, this.subtitle, this.overview, this.posterPath,
        this.modifier, this.onClick, composer, updatedFlags);
    return Unit.INSTANCE;
  }
}
