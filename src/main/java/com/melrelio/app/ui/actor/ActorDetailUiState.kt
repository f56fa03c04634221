package com.melrelio.app.ui.actor

/**
 * Immutable screen state for the actor detail screen.
 */
data class ActorDetailUiState(
    val route: ActorDetailRoute,
    val tmdbPersonId: String?,
    val profile: ActorProfile?,
    val allWorks: List<ActorDisplayWork>,
    val displayedWorks: List<ActorDisplayWork>,
    val selectedFilter: WorkFilter,
    val sortMode: ActorSortMode,
    val isLoadingProfile: Boolean,
    val isCheckingSources: Boolean,
    val isFallbackSingleSource: Boolean,
    val hasLoadedOnce: Boolean
) {
    /**
     * A missing profile or a blank profile name falls back to the route's name.
     */
    val displayName: String
        get() = profile?.name?.takeIf { it.isNotBlank() } ?: route.seedName

    /**
     * Null when blank or when it normalizes to the same value as displayName, so the shown name is
     * not repeated.
     */
    val originalName: String?
        get() = profile?.originalName
            ?.takeIf { it.isNotBlank() }
            ?.takeIf { CastMatcher.normalizeText(it) != CastMatcher.normalizeText(displayName) }

    /**
     * A blank profile URL falls through to the route description; both blank gives null.
     */
    val description: String?
        get() = profile?.profileUrl?.takeIf { it.isNotBlank() }
            ?: route.seedAvatarUrl?.takeIf { it.isNotBlank() }

    /**
     * True when the loaded profile has details and the state is not a single-source fallback.
     */
    val isKnownPerson: Boolean
        get() = !isFallbackSingleSource && profile?.hasDetails == true
}
