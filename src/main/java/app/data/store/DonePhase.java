package app.data.store;

/**
 * One shared instance, INSTANCE, stands for the finished download status.
 */
public final class DonePhase extends DownloadStatus {
    public static final DonePhase INSTANCE = new DonePhase();
}
