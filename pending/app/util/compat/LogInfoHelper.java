/*
 * Sends the message through the zzaV, zzb, zza call chain on the given zzic object.
 */
package app.util.compat;

import com.google.android.gms.measurement.internal.zzic;

public abstract class LogInfoHelper {
  public static void logInfo(zzic log, String finalCause) {
    log.zzaV().zzb().zza(finalCause);
  }
}
