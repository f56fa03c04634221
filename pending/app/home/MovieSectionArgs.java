/*
 * Holds the arguments of one HorizontalSection call so the section can be composed again later
 * through invoke. The constructor only copies its inputs into final fields, and invoke reads them
 * back in the same order and passes them on with adjusted flags. No value is checked or changed on
 * the way, so a null stored here reaches HorizontalSection as null.
 */
package app.home;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Restart block for UiComponents.HorizontalSection. It holds twelve values plus two flag words,
 * all forwarded positionally.
 */
public final class MovieSectionArgs implements Function2 {
  public final String heading;

  public final String subheading;

  public final List movies;

  public final Function1 onMovieClick;

  public final SelectionController listState;

  public final BringIntoViewSpec bringIntoView;

  public final Modifier modifier;

  public final Function0 onSeeAll;

  public final Function0 onRefresh;

  public final ComposableLambdaImpl headerContent;

  public final Function3 footerContent;

  public final ComposableLambdaImpl emptyContent;

  public final int changedFlags;

  public final int extraFlags;

  /**
   * Parameter order must match HorizontalSection's argument order, because invoke forwards the
   * fields one to one; swapping two parameters of the same type, such as onSeeAll and onRefresh,
   * would still compile but mix them up.
   */
  public MovieSectionArgs(String heading, String subheading, List movies,
      Function1 onMovieClick, SelectionController listState,
      BringIntoViewSpec bringIntoView, Modifier modifier, Function0 onSeeAll,
      Function0 onRefresh, ComposableLambdaImpl headerContent, Function3 footerContent,
      ComposableLambdaImpl emptyContent, int changedFlags, int flags) {
    this.heading = heading;
    this.subheading = subheading;
    this.movies = movies;
    this.onMovieClick = onMovieClick;
    this.listState = listState;
    this.bringIntoView = bringIntoView;
    this.modifier = modifier;
    this.onSeeAll = onSeeAll;
    this.onRefresh = onRefresh;
    this.headerContent = headerContent;
    this.footerContent = footerContent;
    this.emptyContent = emptyContent;
    this.changedFlags = changedFlags;
    // The constructor's flags parameter is kept as extraFlags, which becomes the last argument of
    // HorizontalSection.
    this.extraFlags = flags;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    ((Integer) changedObject).getClass();
    // The forcing bit in changedFlags makes the section run again even with unchanged inputs.
    // extraFlags is forwarded unchanged, and the received changed value is ignored.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
    // The literal 0 sits between updatedFlags and extraFlags, so HorizontalSection receives three
    // flag words, and the middle one is always zero because no field captures it.
    UiComponents.HorizontalSection(this.heading, this.subheading, this.movies, this.onMovieClick,
        this.listState, this.bringIntoView, this.modifier, this.onSeeAll, this.onRefresh,
        this.headerContent, this.footerContent, this.emptyContent, composer, updatedFlags, 0,
        this.extraFlags);
    return Unit.INSTANCE;
  }
}
