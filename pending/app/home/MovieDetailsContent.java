/*
 * Renders the dialog title from two state holders, reading the selected entry and the query during
 * composition so that a change to either one recomposes this content.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MovieDetailsContent implements Function2 {
  public final MutableState selectedMovie;

  public final MutableState query;

  public MovieDetailsContent(MutableState selectedMovie, MutableState query) {
    this.selectedMovie = selectedMovie;
    this.query = query;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    int changed = (Integer) changedObject;
    // Low bits equal to 2 mean the inputs are unchanged and let the composer skip; any other
    // value, such as 0 or 1, forces DialogTitle to run.
    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
      DialogTitleComposable.DialogTitle((HomePanoramaUiState) this.selectedMovie.getValue(),
          (String) this.query.getValue(), composer, 0);
      return Unit.INSTANCE;
    }
    composer.skipToGroupEnd();
    return Unit.INSTANCE;
  }
}
