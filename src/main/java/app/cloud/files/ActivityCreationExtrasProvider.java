/*
 * Supplier that returns the activity's default view model creation extras. They are read from the
 * activity each time it is invoked, not captured when the supplier is built.
 */
package app.cloud.files;

import com.melrelio.app.ui.home.cloud.TVCloudStorageFileActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityCreationExtrasProvider implements Function0 {
    public final TVCloudStorageFileActivity activity;

    public ActivityCreationExtrasProvider(TVCloudStorageFileActivity tVCloudStorageFileActivity) {
        this.activity = tVCloudStorageFileActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
