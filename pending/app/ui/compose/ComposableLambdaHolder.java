package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * These composable lambdas are built once when the class loads and shared by every caller. Each
 * has its own fixed integer key.
 */
public abstract class ComposableLambdaHolder {
    public static final ComposableLambdaImpl catalogMediaDetailLambda = new ComposableLambdaImpl(false, 1941176805, new CatalogMediaDetailViewModel());
    public static final ComposableLambdaImpl libraryFolderLambda = new ComposableLambdaImpl(false, 244411804, new LibraryFolderDao());
    public static final ComposableLambdaImpl sourceOptionLambda = new ComposableLambdaImpl(false, -364216011, new SourceOption());
    public static final ComposableLambdaImpl resourceTextLambda = new ComposableLambdaImpl(false, 1672083130, new ResourceTextComposable());
    public static final ComposableLambdaImpl secondResourceTextLambda = new ComposableLambdaImpl(false, -1356813381, new SecondResourceTextComposable());
}
