/*
 * Holds one static ComposableLambdaImpl wrapping a LazyItemLambda. It is built when the class
 * loads, so callers reuse the same instance.
 */
package app.ui.shared;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

// Хранилище composable-лямбды с LazyItemLambda
abstract public class ComposableLambdaSingleton {
    public static final ComposableLambdaImpl lambda = new ComposableLambdaImpl(-227539055, false, new LazyItemLambda());
}
