package app.home.flow

import app.model.PlayerSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The source lists as one flag each: whether any source is one the home pane can switch to. */
class ChangeFlowMapper(private val upstream: Flow<List<PlayerSource>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AnySourceEnabledMapper(collector))
    }
}
