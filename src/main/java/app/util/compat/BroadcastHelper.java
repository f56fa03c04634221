/*
 * Sends an intent as a broadcast from the given context, with no receiver permission required and
 * the supplied options bundle.
 */
package app.util.compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BroadcastHelper {

  public static void sendBroadcastCompat(
      Context lead,
      Intent intent,
      Bundle options
    ) {
    lead.sendBroadcast(
        intent,
        null,
        options
              );
  }
}
