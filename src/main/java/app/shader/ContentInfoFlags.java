/*
 * Static forwarder that keeps the API 31 builder call in its own method. It changes the builder in
 * place.
 */
package app.shader;

import android.view.ContentInfo;

/**
 * Форвард на {@link android.view.ContentInfo.Builder#setFlags(int)} (API 31+).
 */
public abstract class ContentInfoFlags {
    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
