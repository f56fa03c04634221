/*
 * Holds one shared ComposableLambdaImpl wrapping an EmptyItemContent, created once when the class
 * loads.
 */
package app.media3;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl lambda = new ComposableLambdaImpl(989608579, false, new EmptyItemContent());
}
