/*
 * Holds two composable lambdas created once when the class initializes, each wrapping a content
 * object built with argument 0, registered under a fixed key and created with tracking off.
 */
package app.ui.favorites;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl emptyLambda;
    public static final ComposableLambdaImpl placeholderLambda;

    static {
        EmptyStateContent emptyStateContent = new EmptyStateContent(0);
        emptyLambda = new ComposableLambdaImpl(-1962697692, false, emptyStateContent);
        SectionTitleContent sectionTitleContent = new SectionTitleContent(0);
        placeholderLambda = new ComposableLambdaImpl(3378893, false, sectionTitleContent);
    }
}
