package com.melrelio.app.ui.actor

/**
 * Picks an option id: [selectedId] if it is among the options, else the first option whose
 * key matches [preferredKey], then [fallbackKey], else the first option. Null when there are no options.
 */
fun selectVersionId(
    selectedId: String?,
    preferredKey: String?,
    fallbackKey: String?,
    options: ArrayList<Pair<String, String>>
): String? {
    if (options.isEmpty()) return null
    // A selectedId that is not among the options is ignored.
    if (!selectedId.isNullOrBlank() && options.any { it.first == selectedId }) {
        return selectedId
    }
    if (!preferredKey.isNullOrBlank()) {
        // When several options share a key, the first match wins.
        options.firstOrNull { it.second == preferredKey }?.let { return it.first }
    }
    if (!fallbackKey.isNullOrBlank()) {
        options.firstOrNull { it.second == fallbackKey }?.let { return it.first }
    }
    // The earlier empty check guarantees this exists.
    return options.first().first
}
