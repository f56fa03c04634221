/*
 * Decides from a supplied update catalog whether a newer player engine should be installed into a
 * family directory. The newest catalog package matching engine, ABI and host compatibility is
 * validated and checked against a revision floor and against every installed candidate. It is then
 * compared with the active component. Only a strictly newer revision triggers the store install,
 * and every other path returns null.
 */
package com.melrelio.app.ui.player.plugins

import java.io.File

internal class PluginInstallAction(
    private val store: UpdatingPlayerComponentStore,
    private val catalogBytes: ByteArray,
    private val engine: String,
    private val abi: String,
    private val apiLevel: Int,
    private val cancelled: () -> Unit,
    private val reporter: (String, Throwable?) -> Unit,
) : (File) -> LoadedPlayerComponent? {
    override fun invoke(family: File): LoadedPlayerComponent? {
        val latest = store.validateUpdateCatalog(catalogBytes).packages
            .filter { it.engine == engine && it.abi == abi && store.isCompatibleWithHost(it, apiLevel) }
            .maxByOrNull(PlayerPackage::revision)
        if (latest != null) {
            UpdatingPlayerComponentStore.validateComponent(latest)
            val candidates = store.listCompatibleCandidates(family, engine, abi, apiLevel)
            // Never go below the minimum accepted revision or below an already installed one.
            val newestInstalled = candidates.maxOfOrNull { it.second.revision }
            require(latest.revision >= maxOf(2026110401L, newestInstalled ?: 0L)) {
                "Refusing a component downgrade"
            }
            for ((_, installed) in candidates) {
                // A package may share neither version nor revision with an installed one unless
                // isSameComponent matches them. For example, revision 5 against an installed
                // revision 5 with a different version fails, and so does an equal version with a
                // different revision.
                require(latest.version != installed.version && latest.revision != installed.revision ||
                    UpdatingPlayerComponentStore.isSameComponent(installed, latest)) {
                    "Component version/revision is immutable"
                }
            }
            val activeRevision = store.loadInstalledComponent(
                family,
                engine,
                abi,
                apiLevel,
                cancelled,
            )?.descriptor?.revision ?: 0L
            // A missing active component counts as revision 0, so any package that passed the
            // checks above is installed, while an equal revision returns null.
            if (activeRevision < latest.revision) {
                return store.invoke(
                    filesDir = family,
                    catalog = catalogBytes,
                    engine = engine,
                    abi = abi,
                    apiLevel = apiLevel,
                    reporter = reporter,
                    cancelled = cancelled,
                    allowedVersion = null,
                )
            }
        }
        return null
    }
}
