/*
 * Holds loading and selection state as StateFlows, with the mutable flows kept private and
 * read-only views exposed.
 */
package app.cloud.files

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FileStateViewModel : ViewModel() {
    private val _loading: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    /**
     * Starts as false until the private flow is set.
     */
    val loading: StateFlow<Boolean> =
        _loading
            .asStateFlow()

    private val _selected: MutableStateFlow<kotlin.Any?> =
        MutableStateFlow(null)

    /**
     * Starts as null and can hold a value of any type.
     */
    val selected: StateFlow<kotlin.Any?> =
         _selected.asStateFlow()
}
