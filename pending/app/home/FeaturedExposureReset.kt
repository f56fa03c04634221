package app.home

import com.google.gson.Gson

/** Click handler that resets the featured exposure when the clicked work is the exposed one, then opens the work. */
class PromotedOpen(
    private val viewModel: HomePanoramaViewModel?,
    private val onSelect: NavigationTargets,
) : (HomePanoramaFeaturedWork) -> Unit {
    override fun invoke(item: HomePanoramaFeaturedWork) {
        // Without a store the click still opens the work; only the reset is skipped.
        viewModel?.let { vm ->
            if (item.key.key == vm.featuredExposure.id) {
                vm.featuredExposure = HomePanoramaFeaturedExposure()
                vm.currentId = null
                // Persist the cleared exposure as JSON under featured_exposure.
                vm.prefs.edit()
                    .putString("featured_exposure", Gson().toJson(vm.featuredExposure))
                    .apply()
            }
        }
        onSelect.openCatalog(item.key)
    }
}
