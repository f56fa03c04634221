package app.storage

import android.net.Uri
import android.provider.DocumentsContract
import androidx.room.util.performSuspending
import app.data.dao.MappingLambda
import app.data.dao.PlayerSourceInsertLambda
import app.media.ResourceVariant
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Reconciles currently mounted removable volumes with stored external-storage sources and in-memory sessions.
 */
internal class VolumeSyncCoroutine(private val outerRepository: ExternalStorageManager) {

    /**
     * Under the repository lock, publishes a session source for every readable volume without a UUID,
     * stores a source for every readable volume whose UUID is not stored yet, and publishes the
     * availability state of all sources. The ids found available are then handed on in the background.
     */
    suspend operator fun invoke() {
        // The lock block returns the available ids so that the background work starts only after
        // the lock is released.
        val availableIds =
                outerRepository.mutex.withLock {
                    val currentSources = outerRepository.getStorageVolumes()

                    // Keep only the volumes that pass the readability check.
                    val readableSources = currentSources.filter { it.isReadable() }

                    // Volumes without a filesystem UUID only get in-memory sessions.
                    val unidentifiedTargets = readableSources.filter { it.uuid.isNullOrBlank() }

                    // Drop the sessions of volumes that are no longer present.
                    val activeIds = unidentifiedTargets.toSet()
                    // Sessions are keyed by the volume object itself, so a volume that is still
                    // mounted keeps its session id only if the new volume equals the one stored.
                    outerRepository.sessions.keys.retainAll(activeIds)

                    // Publish one source per UUID-less volume, reusing its session id.
                    outerRepository.sourcesFlow.value =
                            unidentifiedTargets.map { volume ->
                                val id =
                                        outerRepository.sessions.getOrPut(volume) {
                                            "external_session_" + UUID.randomUUID()
                                        }
                                ResourceVariant(
                                        id = id,
                                        name = volume.getDescription(outerRepository.context),
                                        type = "external_storage"
                                )
                            }

                    // first() takes one snapshot of the stored sources. Rows inserted below are
                    // tracked in mutableSources instead of being observed again.
                    val existingSources =
                            outerRepository.dao.observeSources("external_storage").first()

                    // Sources inserted below are added to this copy, so a second volume with the
                    // same UUID in this pass is skipped and new sources get a state too.
                    val mutableSources = existingSources.toMutableList()

                    // Store a source for each volume with a UUID that no known source refers to yet.
                    readableSources
                            .filter { !it.uuid.isNullOrBlank() }
                            .forEach { volume ->
                                val uuid = volume.uuid!!
                                // UUIDs are compared without case. A source whose details hold no
                                // engine option never matches, so its volume's UUID gets a new
                                // source.
                                if (mutableSources.any { source -> SourceStateStore.engineOptionOf(source)?.uuid.equals(uuid, ignoreCase = true) }) {
                                    return@forEach
                                }
                                // A name-based UUID gives the same id to the same volume every time.
                                val id =
                                        "external_${UUID.nameUUIDFromBytes(uuid.lowercase().toByteArray())}"
                                val name = volume.getDescription(outerRepository.context)

                                val statusJson =
                                        outerRepository.gson.toJson(
                                                EngineOption(uuid = uuid, treeUri = null)
                                        )
                                val insertIndex =
                                        performSuspending(outerRepository.dao.db, true, false, MappingLambda(0))
                                val newSource =
                                        ResourceVariant(
                                                id = id,
                                                name = name,
                                                type = "external_storage",
                                                details = statusJson,
                                                priority = insertIndex
                                        )
                                // The row is inserted before being added to the list, so a failing
                                // insert throws out of the lock and nothing is published to
                                // statesFlow.
                                performSuspending(
                                        outerRepository.dao.db,
                                        false,
                                        true,
                                        PlayerSourceInsertLambda(outerRepository.dao, newSource)
                                )

                                mutableSources.add(newSource)
                            }

                    // Work out the availability of every stored source.
                    val flags =
                            mutableSources.associate { source ->
                                val meta = SourceStateStore.engineOptionOf(source)
                                // A source with no engine option or no UUID has nothing to match
                                // and ends up OFFLINE.
                                val volMatch =
                                        readableSources.find {
                                            it.uuid != null && it.uuid.equals(meta?.uuid, ignoreCase = true)
                                        }
                                val isSessionValid =
                                        outerRepository.hasPersistedPermission(meta?.treeUri)
                                val pickerIntent = outerRepository.createPickerIntent(volMatch)
                                // A picker that resolves to nothing, or only to the stubs package,
                                // counts as unsupported.
                                val isSysSupported = pickerIntent.resolveActivity(outerRepository.context.packageManager).let {
                                    it?.packageName != null && it.packageName != "com.android.tv.frameworkpackagestubs"
                                }

                                // Branch order matters: a missing volume is OFFLINE even with a
                                // grant, and a persisted grant makes the source AVAILABLE even
                                // when no picker can be resolved.
                                var state =
                                        when {
                                            volMatch == null -> AvailabilityState.OFFLINE
                                            isSessionValid -> AvailabilityState.AVAILABLE
                                            !isSysSupported -> AvailabilityState.UNSUPPORTED
                                            else -> AvailabilityState.NEEDS_PERMISSION
                                        }

                                // Probe the granted tree to confirm it can still be accessed.
                                if (state == AvailabilityState.AVAILABLE) {
                                    try {
                                        val uri = Uri.parse(meta!!.treeUri!!)
                                        val docUri = DocumentsContract.buildDocumentUriUsingTree(
                                            uri,
                                            DocumentsContract.getTreeDocumentId(uri)
                                        )
                                        outerRepository.persistPermission(docUri)
                                    } catch (e: SecurityException) {
                                        // The grant is no longer valid.
                                        state = AvailabilityState.NEEDS_PERMISSION
                                    } catch (e: Exception) {
                                        // Cancellation must propagate rather than being turned
                                        // into UNREADABLE.
                                        if (e is CancellationException) throw e
                                        // Any other failure means the tree cannot be read.
                                        state = AvailabilityState.UNREADABLE
                                    }
                                }

                                source.id to state
                            }

                    // Session sources of UUID-less volumes are always unidentified.
                    val states =
                            flags + outerRepository.sourcesFlow.value.associate { it.id to AvailabilityState.UNIDENTIFIED }

                    // Session sources are always UNIDENTIFIED, so only stored sources can be in
                    // this set. Their ids never clash: stored ids are "external_" followed by a
                    // hex UUID, never "external_session_".
                    val available =
                            states
                                    .filter { it.value == AvailabilityState.AVAILABLE }
                                    .keys

                    // sourcesFlow was set earlier in this block, so observers can see new session
                    // sources briefly before their states.
                    outerRepository.statesFlow.value = states

                    available
                }

        // Hand the available source ids on in the background, after the lock is released.
        if (availableIds.isNotEmpty()) {
            // This is not awaited, so invoke returns before the cleaner runs.
            outerRepository.scope.launch {
                StaleSessionCleaner(outerRepository, availableIds)()
            }
        }
    }
}
