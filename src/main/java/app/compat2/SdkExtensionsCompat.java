package app.compat2;

import android.os.Build;
import android.os.ext.SdkExtensions;

/**
 * Returns the SDK extension version for the R platform level (API 30), as reported by
 * SdkExtensions.
 */
public abstract class SdkExtensionsCompat {
  public static int getSdkExtensionVersion() {
    return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
  }
}
