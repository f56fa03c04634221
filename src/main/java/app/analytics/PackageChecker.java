/*
 * Asks PackageManager for a package's info and discards the result; an absent package surfaces as
 * NameNotFoundException.
 */
package app.analytics;

import android.content.pm.PackageManager;

public abstract class PackageChecker {
    public static void verifyPackageInstalled(PackageManager pm, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        pm.getPackageInfo(packageName, flags);
    }
}
