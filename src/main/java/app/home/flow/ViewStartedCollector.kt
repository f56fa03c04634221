package app.home.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * 在 [HomeFragment] 的视图生命周期处于 STARTED 时执行收集任务。
 *
 * `repeatOnLifecycle(STARTED)` 在生命周期穿越 STARTED 边界时自动启 / 停内部 collect。
 */
class ViewStartedCollector(private val fragment: HomeFragment) {
    suspend fun collect() {
        fragment.viewLifecycleOwner
            .repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A fresh HomeStateCollectJob starts on each entry to STARTED and is cancelled on
                // leaving it.
                HomeStateCollectJob(fragment).collect()
            }
    }
}
