/*
 * Sealed rule keyed by a string that decides whether a node shows, using the user's hidden and
 * shown override sets and, for collections, the collection's default. The companion object holds
 * the default order.
 */
package app.home2

// ================= 数据模型 =================

/** 可显隐节点类型。 */
sealed class VisibilityRule(val key: String) {
    /** 集合节点的集合 id,其余为 null。 */
    open val collectionId: String?
        get() = (this as? CollectionSource)?.collectionId

    /** 综合隐藏/显示覆盖与集合可见性后的最终显隐。 */
    fun isVisible(
        hidden: Set<String>,
        shown: Set<String>,
        collectionsById: Map<String, HomePanoramaCollectionDescriptor>
    ): Boolean = when {
        // 连接入口始终显示。
        this == ConnectAction -> true
        // Hidden is checked before shown, so a key found in both sets stays hidden.
        key in hidden -> false
        key in shown -> true
        // A collection that is missing from the map is treated as not visible.
        this is CollectionSource -> collectionsById[collectionId]?.defaultEnabled ?: false
        else -> true
    }

    companion object {
        /** 默认顺序。 */
        val allTypes = listOf(
            FeaturedCategory,
            ConnectAction,
            ResumeCategory,
            HotMoviesCategory,
            HotTvCategory,
            AdditionsAction,
            RecommendationsCategory
        )
    }
}
