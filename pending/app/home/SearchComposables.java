/*
 * Creates two shared composable lambdas once at class load, one around a no-results item and one
 * around an empty row item, each untracked and with a fixed key.
 */
package app.home;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SearchComposables {
  public static final ComposableLambdaImpl chipComposable;

  public static final ComposableLambdaImpl emptyComposable;

  static {
    NoResultsItem noResultsItem = new NoResultsItem();
    chipComposable = new ComposableLambdaImpl(880046148, false, noResultsItem);
    EmptyRowItem emptyRowItem = new EmptyRowItem();
    emptyComposable = new ComposableLambdaImpl(1999601887, false, emptyRowItem);
  }
}
