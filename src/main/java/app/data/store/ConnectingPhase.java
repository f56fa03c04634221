package app.data.store;

/**
 * One shared instance, INSTANCE, stands for the connecting download status.
 */
public final class ConnectingPhase extends DownloadStatus {
    public static final ConnectingPhase INSTANCE = new ConnectingPhase();
}
