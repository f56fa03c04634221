/*
 * Implements the library-version extractor callback by returning, unchanged, whatever the
 * registrar's static helper yields for the given context.
 */
package app.firebase;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class FirebaseVersionExtractor implements LibraryVersionComponent.VersionExtractor {
    @Override
    public final String extract(Context context) {
        return FirebaseCommonRegistrar.a(context);
    }
}
