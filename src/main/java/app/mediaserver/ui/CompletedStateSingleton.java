/*
 * Shared single instance of the completed state, adding no fields to ContentState2.
 */
package app.mediaserver.ui;

public final class CompletedStateSingleton extends ContentState2 {
    public static final CompletedStateSingleton INSTANCE = new CompletedStateSingleton();
}
