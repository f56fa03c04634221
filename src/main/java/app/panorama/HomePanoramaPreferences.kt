/*
 * Holds the home module order together with hidden and pinned key sets as an immutable value;
 * setModuleHidden returns a changed copy. buildVisibleModules always starts with FEATURED then
 * CONNECT. FEATURED is dropped when "featured" is in hidden, and CONNECT never is. After these
 * come the modules from order that are not hidden.
 */
package app.panorama

import com.google.gson.Gson

data class HomePanoramaPreferences(
    val order: List<String>,
    val hidden: Set<String>,
    val pinned: Set<String>
) {
    val buildVisibleModules: List<HomeModule>
        get() {
            val featuredAndConnect = if (hidden.contains("featured")) listOf(HomeModule.CONNECT) else listOf(HomeModule.FEATURED, HomeModule.CONNECT)
            val rest =
                order.toModules().filter { module ->
                    module != HomeModule.CONNECT &&
                        module != HomeModule.FEATURED &&
                        !hidden.contains(module.key)
                }
            return featuredAndConnect + rest
        }

    /**
     * Hiding an already hidden key, or showing one that is not hidden, returns a copy with an
     * equal set.
     */
    fun setModuleHidden(module: HomeModule, hide: Boolean): HomePanoramaPreferences =
        copy(
            hidden = if (hide) hidden + module.key else hidden - module.key
        )

    companion object {
        val gson = Gson()

        /** Keys that name no module are dropped; the rest keep their stored order. */
        private fun List<String>.toModules(): List<HomeModule> =
            mapNotNull { key -> HomeModule.entries.firstOrNull { it.key == key } }
    }
}
