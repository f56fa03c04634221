/*
 * Combines a selection-registrar call on a Long with a directory test on a cloud file, chosen by
 * caseIndex.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import app.browse.model.CloudFile

/**
 * Function1 whose behaviour is selected by [caseIndex]: case 0 forwards to the selection registrar,
 * otherwise it tells whether a cloud file is a directory.
 */
class FileFilterFunction(private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        // Every index other than 0 is treated as the directory test; an argument of the wrong type
        // throws ClassCastException.
        when (caseIndex) {
            0 -> return SelectionRegistrarImpl.b(p as Long)
            else -> return (p as CloudFile).isDirectory
        }
    }
}
