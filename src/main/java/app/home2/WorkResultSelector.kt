/*
 * Item key selector that ignores the index and returns each work's uniqueKey, so keys do not
 * depend on item position.
 */
package app.home2

class WorkResultSelector : Function2<Int, HomePanoramaRankedWork, Any> {
    override fun invoke(index: Int, work: HomePanoramaRankedWork): Any = work.uniqueKey

}
