/*
 * Static wrapper that sets the given Bundle as extras on a platform ContentInfo.Builder.
 */
package compat;

import android.os.Bundle;
import android.view.ContentInfo;

public abstract class ContentInfoBuilderExtrasCompat {
    public static void applyExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
