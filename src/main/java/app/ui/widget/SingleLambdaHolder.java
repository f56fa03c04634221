/*
 * Creates a single shared ComposableLambdaImpl around an EmptyRowScopeContent once, during class
 * initialization, for callers to reuse.
 */
package app.ui.widget;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SingleLambdaHolder {
    public static final ComposableLambdaImpl lambda;

    static {
        EmptyRowScopeContent emptyRowContent = new EmptyRowScopeContent();
        lambda = new ComposableLambdaImpl(1930732976, false, emptyRowContent);
    }
}
