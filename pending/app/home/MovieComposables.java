/*
 * Builds two shared composable lambdas once at class load, wrapping empty row content and empty
 * box content, each with a fixed key and tracking turned off.
 */
package app.home;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class MovieComposables {
  public static final ComposableLambdaImpl headerComposable;

  public static final ComposableLambdaImpl footerComposable;

  static {
    EmptyRowContent rowContent = new EmptyRowContent();
    headerComposable = new ComposableLambdaImpl(2089518215, false, rowContent);
    EmptyBoxContent boxContent = new EmptyBoxContent();
    footerComposable = new ComposableLambdaImpl(887115595, false, boxContent);
  }
}
