package app.compat2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Static helper that sends the intent as a broadcast with the given options Bundle. It passes a
 * null receiver permission, so receivers need no permission.
 */
public abstract class BroadcastCompat {
  public static void sendBroadcastCompat(Context context, Intent intent, Bundle options) {
    context.sendBroadcast(intent, null, options);
  }
}
