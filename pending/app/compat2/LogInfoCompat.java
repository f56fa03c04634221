/*
 * Static helper that hands a message string to the object reached through the component's
 * zzaV().zzb() chain, calling zza on it.
 */
package app.compat2;

import com.google.android.gms.measurement.internal.zzic;

public abstract class LogInfoCompat {
  public static void logInfo(zzic component, String s) {
    component.zzaV().zzb().zza(s);
  }
}
