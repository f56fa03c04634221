/*
 * Shows a single-choice dialog that lists every display mode by its localized label and preselects
 * the preferred mode, unless the display mode support check fails.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources

fun PlayerActivity.showDisplayModeDialog() {
    val i = PlayerActivity.INITIAL_INDEX
    if (!checkDisplayModeSupport()) return
    val entries = PlayerDisplayMode.entries
    val s = StringResources.getLocalizedString(2131887205)
    val list = ArrayList<String>(entries.size)
    for (mode in entries) list.add(StringResources.getLocalizedString(getLabelResource(mode)))
    // indexOf gives -1 when no entry matches.
    val index = entries.indexOf(playbackView.preferredDisplayMode)
    showDialog(showOptionsDialog(this, s, list, index, onSelect = DisplayModeSelected(this, entries)))
}
