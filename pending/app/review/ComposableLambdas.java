package app.review;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Composable lambdas built once, when the class loads. Each key must stay fixed and distinct so
 * Compose matches its group across recompositions.
 */
public abstract class ComposableLambdas {

    public static final ComposableLambdaImpl resourceTextFive = new ComposableLambdaImpl(false, 1941176805, new ResourceTextContentFive());

    public static final ComposableLambdaImpl resourceTextSix = new ComposableLambdaImpl(false, 244411804, new ResourceTextContentSix());

    public static final ComposableLambdaImpl clearButtonLabel = new ComposableLambdaImpl(false, -364216011, new ClearButtonLabel());

    public static final ComposableLambdaImpl resourceTextSeven = new ComposableLambdaImpl(false, 1672083130, new ResourceTextContentSeven());

    public static final ComposableLambdaImpl resourceTextEight = new ComposableLambdaImpl(false, -1356813381, new ResourceTextContentEight());
}
