/*
 * Turns on identity sharing in the given broadcast options and returns whatever that setter
 * returns.
 */
package app.util.compat;

import android.app.BroadcastOptions;

public abstract class BroadcastOptionsHelper {
  public static BroadcastOptions withShareIdentity(BroadcastOptions options) {
    return options.setShareIdentityEnabled(true);
  }
}
