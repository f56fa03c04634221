/*
 * Supplier that returns the activity's ViewModelStore when invoked, so the store is looked up on
 * demand rather than held when the supplier is built.
 */
package app.cloud.files;

import com.melrelio.app.ui.home.cloud.TVCloudStorageFileActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreProvider implements Function0 {
    public final TVCloudStorageFileActivity activity;

    public ActivityViewModelStoreProvider(TVCloudStorageFileActivity tVCloudStorageFileActivity) {
        this.activity = tVCloudStorageFileActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
