/*
 * Keeps one composable lambda around PlaceholderComposable, built once when the class loads and
 * then shared.
 */
package homesource;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {

    public static final ComposableLambdaImpl contentLambda = new ComposableLambdaImpl(-1571013208, false, new PlaceholderComposable());
}
