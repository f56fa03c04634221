/*
 * Supplies the platform-info component with a library version string by returning whatever
 * FirebaseCommonRegistrar.a computes from the given context.
 */
package app.firebase.version;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent$VersionExtractor;

public final class FirebaseVersionExtractor implements LibraryVersionComponent$VersionExtractor {
    @Override
    public final String extract(Context context) {
        return FirebaseCommonRegistrar.a(context);
    }
}
