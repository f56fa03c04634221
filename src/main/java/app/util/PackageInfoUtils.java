/*
 * Looks up package info only for its side effect and discards the result; a missing package
 * surfaces as NameNotFoundException.
 */
package app.util;

import android.content.pm.PackageManager;

public abstract class PackageInfoUtils {
    public static void queryPackageInfo(PackageManager pm, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        pm.getPackageInfo(packageName, flags);
    }
}
