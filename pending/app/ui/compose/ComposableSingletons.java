/*
 * Holds eight composable content blocks as static fields, each built once in the static
 * initializer by wrapping a label or content instance in a ComposableLambdaImpl with a fixed
 * integer key. Because they are static and final, every composition that uses one of them shares
 * the same instance.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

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
        headerLabel = new ComposableLambdaImpl(519626717, false, new HeaderLabel());
        pluginContent = new ComposableLambdaImpl(906373076, false, new com.melrelio.app.ui.player.plugins.PluginComposable(1));
        titleLabel = new ComposableLambdaImpl(-1242108075, false, new TitleLabel());
        // EmptyGuardContent draws nothing, so this block fills a content slot without emitting any
        // UI.
        emptyContent = new ComposableLambdaImpl(1980166774, false, new EmptyGuardContent());
        reviewButtonLabel = new ComposableLambdaImpl(-1018566313, false, new ReviewTextButtonLabel());
        subtitleLabel = new ComposableLambdaImpl(755992818, false, new SubtitleLabel());
        retryButtonLabel = new ComposableLambdaImpl(771949248, false, new RetryTextButtonLabel());
        footerLabel = new ComposableLambdaImpl(-2102500998, false, new FooterLabel());
    }
}
