/*
 * Shared single instance of the loading state, adding no fields to ContentState2.
 */
package app.mediaserver.ui;

public final class LoadingStateSingleton extends ContentState2 {
    public static final LoadingStateSingleton INSTANCE = new LoadingStateSingleton();
}
