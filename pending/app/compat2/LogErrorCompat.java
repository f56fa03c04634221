/*
 * Static helper that hands a message string to the object reached through the component's
 * zzaV().zze() chain, calling zza on it.
 */
package app.compat2;

import com.google.android.gms.measurement.internal.zzic;

public abstract class LogErrorCompat {
  public static void logError(zzic component, String s) {
    component.zzaV().zze().zza(s);
  }
}
