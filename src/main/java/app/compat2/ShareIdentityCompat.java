package app.compat2;

import android.app.BroadcastOptions;

/**
 * Turns on share identity in the given broadcast options and returns the object the setter yields,
 * so callers can chain calls.
 */
public abstract class ShareIdentityCompat {
  public static BroadcastOptions enableShareIdentity(BroadcastOptions options) {
    return options.setShareIdentityEnabled(true);
  }
}
