package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared composable lambdas, created once when the class loads. Every use refers to the same
 * instance instead of allocating a new one per composition.
 */
public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl headerLabel;
    public static final ComposableLambdaImpl pluginContent;
    public static final ComposableLambdaImpl titleLabel;
    public static final ComposableLambdaImpl emptyContent;
    public static final ComposableLambdaImpl reviewButtonLabel;
    public static final ComposableLambdaImpl subtitleLabel;
    public static final ComposableLambdaImpl retryButtonLabel;
    public static final ComposableLambdaImpl footerLabel;

    static {
        // Each integer is that lambda's key in composition, and the keys in this block are all
        // distinct.
        headerLabel = new ComposableLambdaImpl(false, 519626717, new HeaderLabel());
        pluginContent = new ComposableLambdaImpl(false, 906373076, new com.melrelio.app.ui.player.plugins.PluginComposable(1));
        titleLabel = new ComposableLambdaImpl(false, -1242108075, new TitleLabel());
        emptyContent = new ComposableLambdaImpl(false, 1980166774, new EmptyGuardContent());
        reviewButtonLabel = new ComposableLambdaImpl(false, -1018566313, new ReviewTextButtonLabel());
        subtitleLabel = new ComposableLambdaImpl(false, 755992818, new SubtitleLabel());
        retryButtonLabel = new ComposableLambdaImpl(false, 771949248, new RetryTextButtonLabel());
        footerLabel = new ComposableLambdaImpl(false, -2102500998, new FooterLabel());
    }
}
