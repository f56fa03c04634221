/*
 * Recomputes the availability of every external-storage session under the provider's lock, then
 * resumes scans for those found available. refresh publishes mounted removable volumes to
 * volumeListState and inserts a session for each UUID volume lacking one. It grades each session
 * from mount state, persisted permission, picker support and a read of the tree root, then writes
 * the combined map to statusState.
 */
package app.storage

import android.net.Uri
import android.provider.DocumentsContract
import androidx.room.util.performSuspending
import app.library.dao.PlayerSourceCountQuery
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import java.util.UUID
import java.util.concurrent.CancellationException
import app.model.PlayerSource

class RefreshSessionsJob(private val provider: ExternalStorageManager) {
    suspend fun run() {
        // Running refresh under provider.lock keeps two runs from interleaving their DAO writes
        // and state updates. The scan resume is launched in provider.scope afterwards, so run
        // returns without waiting for it.
        val started = provider.lock.withLock {
            refresh()
        }
        if (started.isNotEmpty()) {
            provider.scope.launch {
                ResumeScansJob(provider, started).run()
            }
        }
    }

    private suspend fun refresh(): Set<String> {
        val mountedVolumes = provider.removableVolumes.filter(provider::isMounted)
        val withUuid = mountedVolumes.filter { it.uuid.isNullOrBlank() }
        // Cache entries for volumes no longer listed are dropped, so a returning volume gets a
        // fresh random id from getOrPut.
        provider.resolvedCache.keys.retainAll(withUuid.toSet())
        provider.volumeListState.value = withUuid.map {
            PlayerSource(
                id = provider.resolvedCache.getOrPut(it) { "external_session_${UUID.randomUUID()}" },
                name = it.getDescription(provider.context),
                type = "external_storage"
            )
        }
        val sessions =
            provider.libraryDao.observeBySourceId("external_storage").first().toMutableList()
        for (volume in mountedVolumes) {
            val uuid = volume.uuid?.takeIf { it.isNotBlank() } ?: continue
            // A volume is skipped when any session's parsed root names its UUID, compared ignoring
            // case.
            if (sessions.any { RootHelpers.parseRoot(it)?.volumeUuid.equals(uuid, ignoreCase = true) }) continue
            val source =
                PlayerSource(
                    id = "external_${UUID.nameUUIDFromBytes(uuid.lowercase().toByteArray())}",
                    name = volume.getDescription(provider.context),
                    type = "external_storage",
                    connectConfig = provider.gson.toJson(
                        ExternalStorageConfig(
                            volumeUuid = uuid,
                            treeUri = null
                        )
                    ),
                    order = performSuspending(provider.database, true, false, PlayerSourceCountQuery()) as Int
                )
            provider.libraryDao.insert(source)
            sessions += source
        }
        val statuses = buildMap {
            sessions.forEach { session ->
                val config = RootHelpers.parseRoot(session)
                val volume = mountedVolumes.find { it.uuid?.equals(config?.volumeUuid, ignoreCase = true) == true }
                val mounted = volume != null
                val hasPermission = provider.hasPersistedPermission(config?.treeUri)
                val launches =
                    provider.createOpenTreeIntent(volume)
                        .resolveActivity(provider.context.packageManager)
                val supported = launches?.packageName?.let { it != "com.android.tv.frameworkpackagestubs" } == true
                // The order of the branches sets priority. An unmounted volume is OFFLINE even
                // with permission, and a held permission means AVAILABLE even if no tree picker
                // resolves.
                var state = when {
                    !mounted -> AvailabilityState.OFFLINE

                    hasPermission -> AvailabilityState.AVAILABLE

                    !supported -> AvailabilityState.UNSUPPORTED

                    else -> AvailabilityState.NEEDS_PERMISSION
                }
                // AVAILABLE is confirmed by reading the tree root. A SecurityException downgrades
                // the state to NEEDS_PERMISSION, and any other failure to UNREADABLE.
                if (state == AvailabilityState.AVAILABLE) {
                    state = try {
                        val treeUri = Uri.parse(config!!.treeUri)
                        val rootUri =
                            DocumentsContract.buildDocumentUriUsingTree(
                                treeUri,
                                DocumentsContract.getTreeDocumentId(treeUri)
                            )
                        provider.checkReadable(rootUri)
                        AvailabilityState.AVAILABLE
                    } catch (e: SecurityException) {
                        AvailabilityState.NEEDS_PERMISSION
                    } catch (e: Exception) {
                        // Cancellation is rethrown so a cancelled refresh stops instead of being
                        // recorded as UNREADABLE.
                        if (e is CancellationException) throw e
                        AvailabilityState.UNREADABLE
                    }
                }
                put(session.id, state)
            }
        }
        val volumesList = provider.volumeListState.value
        // With map plus the right side wins, so an id present in both maps ends up UNIDENTIFIED.
        val combined = statuses + volumesList.associate { it.id to AvailabilityState.UNIDENTIFIED }
        val available = combined.filterValues { it == AvailabilityState.AVAILABLE }.keys
        provider.statusState.value = combined
        // Only AVAILABLE ids are returned, and run resumes scans for them when the set is
        // non-empty.
        return available
    }
}
