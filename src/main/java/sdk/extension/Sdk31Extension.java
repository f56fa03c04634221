/*
 * Returns the extension version the platform reports for SDK number 31.
 */
package sdk.extension;

import android.os.ext.SdkExtensions;

public abstract class Sdk31Extension {
    public static int extensionVersion() {
        return SdkExtensions.getExtensionVersion(31);
    }
}
