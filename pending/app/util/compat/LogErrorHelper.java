/*
 * Sends the message through the zzaV, zze, zza call chain on the given zzic object.
 */
package app.util.compat;

import com.google.android.gms.measurement.internal.zzic;

public abstract class LogErrorHelper {
  public static void logError(zzic log, String finalCause) {
    log.zzaV().zze().zza(finalCause);
  }
}
