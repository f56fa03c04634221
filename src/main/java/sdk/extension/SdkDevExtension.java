/*
 * Returns the extension version the platform reports for SDK number 1000000.
 */
package sdk.extension;

import android.os.ext.SdkExtensions;

public abstract class SdkDevExtension {
    public static int extensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
