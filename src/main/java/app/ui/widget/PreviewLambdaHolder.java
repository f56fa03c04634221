/*
 * Creates one shared ComposableLambdaImpl around a PreviewLambda at class initialization. That
 * lambda draws the themed background or skips its group.
 */
package app.ui.widget;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds the ComposableLambda wrapping PreviewLambda.
 */
public abstract class PreviewLambdaHolder {
    public static final ComposableLambdaImpl lambda;

    static {
        PreviewLambda preview = new PreviewLambda();
        lambda = new ComposableLambdaImpl(-1375891654, false, preview);
    }
}
