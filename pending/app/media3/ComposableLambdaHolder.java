/*
 * Holds one ComposableLambdaImpl, created once at class load, that wraps a BoxTitleContent.
 */
package app.media3;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambdaImpl cachedLambda = new ComposableLambdaImpl(1045490699, false, new BoxTitleContent());
}
