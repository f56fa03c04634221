/*
 * Immutable value holder pairing a media folder and a player source with an order number, a person
 * id and a flag. equals and hashCode compare all five fields, so two tasks built from equal inputs
 * are interchangeable as map keys or set entries.
 */
package com.melrelio.app.ui.actor

import com.melrelio.app.data.model.MediaFolder
import app.model.PlayerSource

internal class DirectEmbyTask(
    val folder: MediaFolder,
    val source: PlayerSource,
    val sourceOrder: Int,
    val personId: String,
    val isFeiniu: Boolean
) {
    override fun toString(): String = "DirectEmbyTask(folder=$folder, source=$source, sourceOrder=$sourceOrder, personId=$personId, isFeiniu=$isFeiniu)"

    override fun hashCode(): Int {
        var result = folder.hashCode() * 31
        result = (source.hashCode() + result) * 31
        // sourceOrder is already an Int, so it is added directly without calling hashCode.
        result = (sourceOrder + result) * 31
        result = (personId.hashCode() + result) * 31
        return isFeiniu.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DirectEmbyTask) return false
        if (folder != other.folder) return false
        if (source != other.source) return false
        if (sourceOrder != other.sourceOrder) return false
        if (personId != other.personId) return false
        return isFeiniu == other.isFeiniu
    }
}
