package app.download;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a Downloads folder inside the app's private files directory, creating it and any
 * missing parents when it does not yet exist.
 */
public final class DownloadsDirectoryProvider implements Function0 {
  private final MediaDownloadManager manager;

  public DownloadsDirectoryProvider(MediaDownloadManager manager) {
    this.manager = manager;
  }

  @Override
  public Object invoke() {
    File downloadsDir = new File(manager.getAppContext().getFilesDir(), "Downloads");
    if (!downloadsDir.exists()) {
      downloadsDir.mkdirs();
    }
    return downloadsDir;
  }
}
