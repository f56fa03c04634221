package app.download;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class DownloadsDirectoryProvider implements Function0 {
  private final MediaDownloadManager repository;

  public DownloadsDirectoryProvider(MediaDownloadManager repository) {
    this.repository = repository;
  }

  @Override
  public Object invoke() {
    File downloadsDir = new File(repository.getAppContext().getFilesDir(), "Downloads");
    // Creates the Downloads folder under app files on first use. The result of mkdirs is not
    // checked.
    if (!downloadsDir.exists()) {
      downloadsDir.mkdirs();
    }
    return downloadsDir;
  }
}
