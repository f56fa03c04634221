/*
 * Holds one process-wide tab state, initially null: writers update mutableTabState while readers
 * observe its read-only tabState view.
 */
package app.backdrop2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class TabStateHolder {

    public static final MutableStateFlow mutableTabState = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow tabState = FlowKt.asStateFlow(mutableTabState);
}
