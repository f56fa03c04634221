/*
 * Returns each LevelItem's key string, through a callable single-item function object.
 */
package app.panorama

private object ModuleKeySelector : (LevelItem) -> String {
    override fun invoke(item: LevelItem): String = item.key
}
