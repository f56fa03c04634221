package format

/** Name rules of the actor page. */
object ActorUiState {
    /**
     * An alias written in Cyrillic is preferred for search, as the profile parser prefers a
     * Cyrillic alias for the original name.
     */
    @JvmStatic
    fun isPreferredAlias(alias: String): Boolean =
        alias.any { Character.UnicodeBlock.of(it) == Character.UnicodeBlock.CYRILLIC }
}
