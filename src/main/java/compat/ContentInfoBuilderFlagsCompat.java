/*
 * Static wrapper that sets the given flag bits on a platform ContentInfo.Builder.
 */
package compat;

import android.view.ContentInfo;

public abstract class ContentInfoBuilderFlagsCompat {
    public static void applyFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
