/*
 * Holds shared composable lambdas, each wrapping one content class under a fixed key. Because the
 * fields are static, each lambda is created once when the class loads and every caller gets the
 * same instance, such as clearButtonLabel in ClearButtonContent.
 */
package app.review;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {

    public static final ComposableLambdaImpl resourceTextFive = new ComposableLambdaImpl(1941176805, false, new ResourceTextContentFive());

    public static final ComposableLambdaImpl resourceTextSix = new ComposableLambdaImpl(244411804, false, new ResourceTextContentSix());

    public static final ComposableLambdaImpl clearButtonLabel = new ComposableLambdaImpl(-364216011, false, new ClearButtonLabel());

    public static final ComposableLambdaImpl resourceTextSeven = new ComposableLambdaImpl(1672083130, false, new ResourceTextContentSeven());

    public static final ComposableLambdaImpl resourceTextEight = new ComposableLambdaImpl(-1356813381, false, new ResourceTextContentEight());
}
