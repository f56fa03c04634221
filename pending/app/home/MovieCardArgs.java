/*
 * Holds every argument of a focusable card composable and replays the call when it is invoked with
 * a composer. The constructor only stores the values, and invoke forwards them unchanged apart
 * from adjusting the changed flags. The card therefore receives the same name, sizes, modifier,
 * callbacks and content on each invocation.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MovieCardArgs implements Function2 {
  public final String name;

  public final String tagline;

  public final float width;

  public final float height;

  public final float spacing;

  public final Modifier modifier;

  public final Function1 onItemClick;

  public final Function0 onLoadMore;

  public final Function0 onRetry;

  public final ComposableLambdaImpl content;

  /**
   * changedFlags and extraFlags are composer bit masks forwarded to the card and never inspected
   * here.
   */
  public final int changedFlags;

  public final int extraFlags;

  public MovieCardArgs(String name, String tagline, float width, float height, float spacing,
      Modifier modifier, Function1 onItemClick, Function0 onLoadMore,
      Function0 onRetry, ComposableLambdaImpl content, int changedFlags, int flags) {
    this.name = name;
    this.tagline = tagline;
    this.width = width;
    this.height = height;
    this.spacing = spacing;
    this.modifier = modifier;
    this.onItemClick = onItemClick;
    this.onLoadMore = onLoadMore;
    this.onRetry = onRetry;
    this.content = content;
    this.changedFlags = changedFlags;
    this.extraFlags = flags;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    ((Integer) changedObject).getClass();
    // The incoming changed value is unboxed but ignored. Bit 0 is ORed into the stored flags
    // before updateChangedFlags, so a stored 4 becomes 5, while extraFlags passes through
    // untouched.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
    UiComponents.FocusableCard(this.name, this.tagline, this.width, this.height, this.spacing,
        this.modifier, this.onItemClick, this.onLoadMore, this.onRetry, this.content, composer,
        updatedFlags, this.extraFlags);
    return Unit.INSTANCE;
  }
}
