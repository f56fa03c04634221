/*
 * Stores a resume item and four action callbacks, and renders the content scaffold with them each
 * time it is invoked.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MovieHeaderArgs implements Function2 {
  public final ResumeItem movie;

  public final Function0 onFavorite;

  public final Function0 onWatchlist;

  public final Function0 onRate;

  public final Function0 onShare;

  public MovieHeaderArgs(ResumeItem movie, Function0 onFavorite, Function0 onWatchlist,
      Function0 onRate, Function0 onShare, int flags) {
    this.movie = movie;
    this.onFavorite = onFavorite;
    this.onWatchlist = onWatchlist;
    this.onRate = onRate;
    this.onShare = onShare;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    ((Integer) changedObject).getClass();
    // Passes the fixed mask 49 through updateChangedFlags whatever the incoming changed value is.
    // That value is only unboxed, which throws NullPointerException when it is null.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
    MainScreenKt.ContentScaffold(this.movie, this.onFavorite, this.onWatchlist, this.onRate,
        this.onShare, composer, updatedFlags);
    return Unit.INSTANCE;
  }
}
