/*
 * Answers a library-version request with the string FirebaseCommonRegistrar.a returns for the
 * given context, passing the context through unchanged and adding nothing of its own.
 */
package versioning;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class FirebaseVersionExtractor implements LibraryVersionComponent.VersionExtractor {
    @Override
    public final String extract(Context context) {
        return FirebaseCommonRegistrar.a(context);
    }
}
