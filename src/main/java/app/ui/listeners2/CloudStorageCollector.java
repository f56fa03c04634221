/*
 * Acts as a flow collector that relays boolean values to the cloud storage fragment and finishes
 * each emit at once, without suspending.
 */
package app.ui.listeners2;

import com.melrelio.app.ui.home.cloud.CloudStorageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/*
 * Forwards each emitted loading state to the fragment.
 */
public final class CloudStorageCollector
implements FlowCollector {

    public final CloudStorageFragment fragment;

    public CloudStorageCollector(CloudStorageFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation frame) {
        // The cast to boolean means a non-Boolean or null emission throws here.
        value = (boolean) value;
        fragment.setLoading(((boolean) value));

        return Unit.INSTANCE;
    }

}
