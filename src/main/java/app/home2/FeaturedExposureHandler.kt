/*
 * Records one featured exposure per pending cycle, and only for the first featured work. A repeat
 * of the same key raises the count, capped at 3, while a new key restarts the count at 1, and the
 * result is saved as JSON in prefs.
 */
package app.home2

import com.google.gson.Gson

class FeaturedExposureHandler(private val vm: HomeViewModel2) {
    operator fun invoke(work: ChartSeries) {
        if (vm.hasPendingChanges) return
        if (vm.uiState.value.featured.firstOrNull()?.workId != work.workId) return
        vm.hasPendingChanges = true
        val current = vm.exposureState
        val currentKey = work.workId.buildKey()
        vm.exposureState = if (current.id == currentKey) HomePanoramaFeaturedExposure(current.id, minOf(current.count + 1, 3))
        else HomePanoramaFeaturedExposure(currentKey, 1)
        vm.prefs.edit().putString("featured_exposure", Gson().toJson(vm.exposureState)).apply()
    }
}
