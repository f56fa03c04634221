/*
 * Holds four shared ComposableLambdaImpl instances, created once when the class loads. Each wraps
 * a fresh content object under its own fixed integer key, with false as the second argument.
 */
package app.mediasource.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ManageComposableLambdas {
    public static final ComposableLambdaImpl headerLambda = new ComposableLambdaImpl(-53964853, false, new ResourceOptionItem());
    public static final ComposableLambdaImpl bodyLambda = new ComposableLambdaImpl(401802141, false, new ResourceOptionItemAlt());
    public static final ComposableLambdaImpl footerLambda = new ComposableLambdaImpl(214632197, false, new ResourceOptionItemTwo());
    public static final ComposableLambdaImpl emptyLambda = new ComposableLambdaImpl(-1099197689, false, new HintTextItem());
}
