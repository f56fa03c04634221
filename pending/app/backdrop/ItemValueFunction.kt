package app.backdrop

import app.data.model.SectionWithMedia

/**
 * Maps a section to the title resolved from its latest media.
 */
class ItemValueFunction : (SectionWithMedia) -> Any? {
    override fun invoke(p1: SectionWithMedia): Any? {
        return PosterTitleResolver.resolveTitle(p1.latestMedia)
    }
}
