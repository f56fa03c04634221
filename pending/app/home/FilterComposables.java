/*
 * Keeps three shared composable lambdas as static finals; each is built in the static block from a
 * new content object, a fixed integer key and false as the second argument.
 */
package app.home;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Created once at class load: filterComposable wraps RowContentItem, sortComposable wraps
 * AnimatedItemContent, and clearComposable wraps EmptyStateMessage.
 */
public abstract class FilterComposables {
  public static final ComposableLambdaImpl sortComposable;

  public static final ComposableLambdaImpl filterComposable;

  public static final ComposableLambdaImpl clearComposable;

  static {
    RowContentItem rowContentItem = new RowContentItem();
    // The three integer keys used here are all different from one another.
    filterComposable = new ComposableLambdaImpl(566918947, false, rowContentItem);
    AnimatedItemContent animatedItemContent = new AnimatedItemContent();
    sortComposable = new ComposableLambdaImpl(-2021944220, false, animatedItemContent);
    EmptyStateMessage emptyStateMessage = new EmptyStateMessage();
    clearComposable = new ComposableLambdaImpl(-1307966882, false, emptyStateMessage);
  }
}
