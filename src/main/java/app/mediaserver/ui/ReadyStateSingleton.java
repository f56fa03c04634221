package app.mediaserver.ui;

public final class ReadyStateSingleton extends ContentStateBase {
    /**
     * Shared instance of this state. The class adds no members.
     */
    public static final ReadyStateSingleton INSTANCE = new ReadyStateSingleton();
}
