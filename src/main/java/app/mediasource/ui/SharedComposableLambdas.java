/*
 * Holds two shared ComposableLambdaImpl instances, created once at class load. They wrap an
 * EmptyStateContent and a SectionTitleContent from app.ui.favorites, each constructed with
 * argument 1.
 */
package app.mediasource.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.ui.favorites.EmptyStateContent;
import app.ui.favorites.SectionTitleContent;

public abstract class SharedComposableLambdas {
    public static final ComposableLambdaImpl placeholderLambda = new ComposableLambdaImpl(-1838640603, false, new EmptyStateContent(1));
    public static final ComposableLambdaImpl errorLambda = new ComposableLambdaImpl(2084394657, false, new SectionTitleContent(1));
}
