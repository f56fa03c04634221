/*
 * Holds one shared ComposableLambdaImpl wrapping an EmptyStateContent, built once when the class
 * loads.
 */
package app.mediasource.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class LoadingComposableLambdas {
    public static final ComposableLambdaImpl loadingLambda = new ComposableLambdaImpl(134115707, false, new EmptyStateContent());
}
