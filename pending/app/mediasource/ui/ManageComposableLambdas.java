package app.mediasource.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Four shared composable lambdas created once at class load. The ints are their fixed group keys.
 */
public abstract class ManageComposableLambdas {
    public static final ComposableLambdaImpl headerLambda = new ComposableLambdaImpl(false, -53964853, new ResourceOptionItem());
    public static final ComposableLambdaImpl bodyLambda = new ComposableLambdaImpl(false, 401802141, new ResourceOptionItemAlt());
    public static final ComposableLambdaImpl footerLambda = new ComposableLambdaImpl(false, 214632197, new ResourceOptionItemTwo());
    public static final ComposableLambdaImpl emptyLambda = new ComposableLambdaImpl(false, -1099197689, new HintTextItem());
}
