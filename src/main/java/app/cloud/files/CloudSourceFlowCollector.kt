/*
 * Each emission replaces the sources state with only the seven listed source types, then settles
 * on one selection. The choice is written to both the selected state and the "source" preference.
 * The fragment's view model loads the chosen source only when its selected file does not already
 * belong to it, so repeated emissions do not reload files.
 */
package app.cloud.files

import androidx.compose.runtime.MutableState
import app.model.PlayerSource
import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 미디어 소스 목록 flow를 수집하여 지원되는 소스만 걸러내고, 선택된 소스를 갱신·저장합니다.
 */
class CloudSourceFlowCollector(
        val prefs: CloudBrowserPrefs,
        val fragment: TVCloudStorageFragment,
        val sourcesState: MutableState<List<PlayerSource>>,
        val selectedState: MutableState<PlayerSource?>
) : FlowCollector<List<PlayerSource>> {
    override suspend fun emit(value: List<PlayerSource>) {
                    sourcesState.value =
                            value.filter { source ->
                                source.type == "aliyun" ||
                                        source.type == "baidu" ||
                                        source.type == "115" ||
                                        source.type == "evvanor" ||
                                        source.type == "webdav" ||
                                        source.type == "smb" ||
                                        source.type == "external_storage"
                            }
                    val filteredSources = sourcesState.value

                    // The in-memory selection takes priority over the saved one. Ids are compared
                    // as strings because the preference stores a string.
                    val currentPreferredId =
                            selectedState.value?.id?.toString()
                                    ?: prefs.prefs.getString("source", null)
                    val filteredSourceIds = filteredSources.map { it.id.toString() }
                    // For example, with filtered ids [3, 7], a saved "9" is not kept and 3 is
                    // chosen. With an empty filtered list, both the chosen id and the selection
                    // become null.
                    val selectedSourceId =
                            currentPreferredId?.takeIf { filteredSourceIds.contains(it) }
                                    ?: filteredSourceIds.firstOrNull()

                    selectedState.value =
                            filteredSources.firstOrNull { it.id.toString() == selectedSourceId }

                    // Passing a null id to putString removes the saved key, so an empty filtered
                    // list clears the stored choice.
                    prefs.prefs.edit().putString("source", selectedSourceId).apply()

                    // 只在需要时加载文件，而不是无条件加载
                    val currentSource = selectedState.value
                    if (currentSource != null) {
                        // 检查 viewModel 当前文件是否已属于该来源
                        val existingFiles = fragment.viewModel.value.selectedFile.value
                        // This comparison relies on PlayerSource equality. A view model with no
                        // selected file counts as not having files.
                        val hasFiles = existingFiles?.playerSource == currentSource
                        if (!hasFiles) {
                            // requireContext throws if the fragment is detached when an emission
                            // arrives.
                            fragment.viewModel.value.loadSource(currentSource, fragment.requireContext())
                        }
                    }
                    return Unit
    }
}
