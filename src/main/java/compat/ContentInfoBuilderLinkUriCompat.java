/*
 * Static wrapper that sets the given link Uri on a platform ContentInfo.Builder.
 */
package compat;

import android.net.Uri;
import android.view.ContentInfo;

public abstract class ContentInfoBuilderLinkUriCompat {
    public static void applyLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
