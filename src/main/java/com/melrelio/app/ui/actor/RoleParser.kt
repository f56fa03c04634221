package com.melrelio.app.ui.actor

/**
 * Reads a credit's role text. A role that names the person as themself ("Himself", "Self",
 * "Host / Herself") is shown with the localized self label; the other parts stay as the prefix.
 */
object RoleParser {

    data class ParsedRole(val prefix: String, val replaceWithLabel: Boolean)

    private val selfWords = setOf("self", "himself", "herself", "themselves", "themself")

    /** "Himself" gives ("", true), "Host / Herself" gives ("Host", true), "Neo" gives ("Neo", false). */
    fun parse(role: String): ParsedRole {
        val parts = role.split('/', ',', '(', ')').map { it.trim() }.filter { it.isNotEmpty() }
        val selfIndex = parts.indexOfFirst { it.lowercase() in selfWords }
        if (selfIndex < 0) return ParsedRole(role, false)
        return ParsedRole(parts.filterIndexed { index, _ -> index != selfIndex }.joinToString(" · "), true)
    }
}
