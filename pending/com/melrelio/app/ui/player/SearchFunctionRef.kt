/*
 * Two functions share one class, chosen by kind: 0 normalizes a query string, and any other value
 * handles a featured item on a PanoramaViewModel receiver.
 */
package com.melrelio.app.ui.player

import com.google.gson.Gson
import app.panorama.DescribedItem
import home.FeaturedExposure
import app.panorama.PanoramaViewModel
import java.util.Locale

class SearchFunctionRef(private val kind: Int, private val receiver: Any) : Function1<Any?, Any?> {
    /**
     * For example, "  Hello   World " splits into "", "hello", "world", "", and filtering leaves
     * "hello world".
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Lowercases the query and joins its non-empty words with single spaces.
        0 -> (p1 as String).lowercase(Locale.ROOT)
            .split(Regex("\\s+"))
            .filter { part -> part.isNotEmpty() }
            .joinToString(" ")
        // Counts repeated exposure of the first featured item (capped at 3) once and persists it.
        else -> {
            val item = p1 as DescribedItem
            val vm = receiver as PanoramaViewModel
            // isLoading is set true here, so later calls skip counting for as long as it stays
            // true.
            if (!vm.isLoading && vm.state.value.featured.firstOrNull()?.key == item.key) {
                vm.isLoading = true
                val id = item.key.key
                val exposure = vm.exposure
                vm.exposure =
                    if (exposure.id == id) {
                        // The same id increments up to 3 (3 stays 3), and a different id starts
                        // again at 1.
                        FeaturedExposure(exposure.id, minOf(exposure.count + 1, 3))
                    } else {
                        FeaturedExposure(id, 1)
                    }
                vm.prefs.edit().putString("featured_exposure", Gson().toJson(vm.exposure)).apply()
            }
            Unit
        }
    }
}
