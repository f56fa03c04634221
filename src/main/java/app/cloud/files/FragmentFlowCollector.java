/*
 * Flow collector that copies each emitted Boolean onto the fragment's loading indicator through
 * setLoadingVisible. It completes without suspending and returns Unit. A non-Boolean value would
 * fail the cast.
 */
package app.cloud.files;

import com.melrelio.app.ui.home.cloud.CloudStorageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FragmentFlowCollector implements FlowCollector {
    public final CloudStorageFragment fragment;

    public FragmentFlowCollector(CloudStorageFragment cloudStorageFragment) {
        this.fragment = cloudStorageFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object visible, Continuation continuation) {
        this.fragment.setLoadingVisible(((Boolean) visible).booleanValue());
        return Unit.INSTANCE;
    }
}
