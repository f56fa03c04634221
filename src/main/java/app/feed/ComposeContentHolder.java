package app.feed;

/**
 * The state the feed, detail and menu composables pass down to their parts: the two accent colours
 * (packed Color values) that buttons and highlights are drawn in.
 */
public final class ComposeContentHolder {
    public final long primaryAccent;
    public final long secondaryAccent;

    public ComposeContentHolder(long primaryAccent, long secondaryAccent) {
        this.primaryAccent = primaryAccent;
        this.secondaryAccent = secondaryAccent;
    }
}
