/*
 * Builds two shared ComposableLambdaImpl instances once, during class initialization, each
 * wrapping one content object under a fixed integer key. Callers read the static fields instead of
 * allocating new lambdas.
 */
package app.ui.widget;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambdaImpl firstLambda;
    public static final ComposableLambdaImpl secondLambda;

    static {
        ConstrainedBoxContent constrainedBox = new ConstrainedBoxContent();
        firstLambda = new ComposableLambdaImpl(-1378909660, false, constrainedBox);
        BoxWithConstraintsHost boxWithConstraints = new BoxWithConstraintsHost();
        secondLambda = new ComposableLambdaImpl(909575994, false, boxWithConstraints);
    }
}
