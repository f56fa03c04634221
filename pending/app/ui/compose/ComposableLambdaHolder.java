/*
 * Keeps five composable lambdas as static singletons, created once at class initialization. Each
 * wraps a stateless content object under a fixed numeric key, so Compose can match the same group
 * across recompositions. Callers share these instances instead of allocating new lambdas.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.review.ResourceTextContentFive;
import app.review.ResourceTextContentSix;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambdaImpl catalogMediaDetailLambda = new ComposableLambdaImpl(1941176805, false, new ResourceTextContentFive());
    public static final ComposableLambdaImpl libraryFolderLambda = new ComposableLambdaImpl(244411804, false, new ResourceTextContentSix());
    public static final ComposableLambdaImpl sourceOptionLambda = new ComposableLambdaImpl(-364216011, false, new SourceOption());
    public static final ComposableLambdaImpl resourceTextLambda = new ComposableLambdaImpl(1672083130, false, new ResourceTextComposable());
    public static final ComposableLambdaImpl secondResourceTextLambda = new ComposableLambdaImpl(-1356813381, false, new SecondResourceTextComposable());
}
