package app.data.store;

/**
 * One shared instance, INSTANCE, stands for the idle download status.
 */
public final class IdlePhase extends DownloadStatus {
    public static final IdlePhase INSTANCE = new IdlePhase();
}
