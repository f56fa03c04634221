/*
 * Wraps a paged item fetch as a suspend function of the start offset, so each call asks for up to
 * 30 items under one fixed parent, sort order and filter set.
 */
package app.feed

import app.emby.CategoryRef
import app.emby.EmbyClient

private class LoadPageLambda(
    private val repository: EmbyClient,
    private val server: CategoryRef,
    private val parentId: String,
    private val sortBy: String,
    private val filters: List<RoomMeta_t>
) : suspend (Int) -> Any?

{

  override suspend operator fun invoke(offset: Int): Any? {
    val client = EmbyClient.defaultClient
    // Only the offset changes between calls, so the caller moves through the list by passing, for
    // example, 0 and then 30.
    return repository.fetchItems(
      token = server.baseUrl(),
      limit = 30,
      startIndex = offset,
      parentId = parentId,
      sortBy = sortBy,
      filters = filters,
      includeGenres = true
    )
  }
}
