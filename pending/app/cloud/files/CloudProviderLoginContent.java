/*
 * Composable content lambda that draws the cloud provider picker and sends the provider string the
 * user picks to the fragment's openCloudProviderLogin. The bound method reference is remembered in
 * the composition, so recompositions reuse the same callback until a different fragment instance
 * is supplied.
 */
package app.cloud.files;

import app.ui.compose.CloudProviderScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import com.melrelio.app.ui.home.cloud.CloudStorageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class CloudProviderLoginContent implements Function2 {
    public final CloudStorageFragment fragment;

    public CloudProviderLoginContent(CloudStorageFragment cloudStorageFragment) {
        this.fragment = cloudStorageFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int changed = (Integer) p1;
        // The body runs unless the composer allows skipping for this change mask. When it skips,
        // skipToGroupEnd keeps the output it drew before.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            CloudStorageFragment fragment = this.fragment;
            boolean changedInstance = composer.changedInstance(fragment);
            Object remembered = composer.rememberedValue();
            // A new reference is built only when the fragment instance changed or nothing has been
            // remembered yet. Storing it keeps the callback identity stable, so the picker does
            // not see a new lambda on every pass.
            if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                // Bound reference to CloudStorageFragment.openCloudProviderLogin(String)
                BoundMethodReference reference = new BoundMethodReference(1, fragment, CloudStorageFragment.class,
                        "openCloudProviderLogin", "openCloudProviderLogin(Ljava/lang/String;)V", 0);
                composer.updateRememberedValue(reference);
                remembered = reference;
            }
            CloudProviderScreens.ProviderPicker((Function1) (KFunction) remembered, false, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
