/*
 * Holds one ComposableLambdaImpl, created once at class load, that wraps an EmptyBoxContent.
 */
package app.media3;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas2 {
    public static final ComposableLambdaImpl cachedLambda = new ComposableLambdaImpl(970074076, false, new EmptyBoxContent());
}
