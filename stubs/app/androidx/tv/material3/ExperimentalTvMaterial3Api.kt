// Stand-in for androidx.tv:tv-material (androidx.tv.material3), which Maven Central does not serve:
// the opt-in marker of its experimental API.
package androidx.tv.material3

@RequiresOptIn(message = "This tv-material API is experimental and is likely to change in the future.")
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvMaterial3Api
