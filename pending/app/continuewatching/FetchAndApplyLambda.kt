/*
 * Loads the latest items for one section and publishes them only if its request is still current
 * and the cache accepts them.
 */
package app.continuewatching

import app.emby.EmbyClient
import emby.SectionRequest
import app.util.format.LibraryItem

class FetchAndApplyLambda(
   private val owner: MediaServerContentViewModel,
   private val request: SectionRequest,
   private val source: EmbyClient,
   private val filter: LoadingTracker,
   private val options: LibraryItem,
   private val index: Int,
   private val token: RequestToken,
) {
   suspend operator fun invoke() {
      val sections = ItemListHelper.resolve(
         owner.loadLatestItems(request, source, filter),
         options,
      )
      // A superseded request drops its result before touching the cache.
      if (!owner.isCurrentRequest(index)) return
      // Publishing happens only when put reports true.
      if (owner.cache.put(token, owner.sections, sections)) {
         owner.publishSections(index)
      }
   }
}
