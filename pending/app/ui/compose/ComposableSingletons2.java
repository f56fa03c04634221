/*
 * Holds one ComposableLambdaImpl around ItemContent, built once at class load and shared.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons2 {
    public static final ComposableLambdaImpl cachedLambda = new ComposableLambdaImpl(802070451, false, new ItemContent());
}
