package app.mediasource.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.ui.favorites.EmptyStateContent;
import app.ui.favorites.SectionTitleContent;

/**
 * Built once at class load and shared. The int is each lambda's fixed group key.
 */
public abstract class SharedComposableLambdas {
    public static final ComposableLambdaImpl placeholderLambda = new ComposableLambdaImpl(false, -1838640603, new EmptyStateContent(1));
    public static final ComposableLambdaImpl errorLambda = new ComposableLambdaImpl(false, 2084394657, new SectionTitleContent(1));
}
