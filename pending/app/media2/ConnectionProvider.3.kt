package app.media2

import app.media.CodedException

object ConnectionProvider {

    // ---------------------------------------------------------------
    // Query constants
    // ---------------------------------------------------------------
    private const val SORT_ASC = "ASC"
    private const val SORT_DESC = "DESC"

    // ---------------------------------------------------------------
    // Query items (ids, search, filters)
    // ---------------------------------------------------------------
    suspend fun queryItems(params: DocumentApi, client: RequestContext): ItemContent {
        // Reject unsupported watch history queries
        val sortBy = params.get("sortby").asString()
        // This check runs before any other branch, so an id lookup with these parameters is
        // rejected too.
        if ((sortBy?.contains("DatePlayed") == true) || (params.get("isplayed").asBoolean() == true)) {
            throw createError("ordered watch history")
        }

        // Negative start indexes are clamped to 0. The limit is kept within 1..200, so the page
        // and offset divisions below never divide by zero.
        val startIndex = ((params.get("startindex").asLong() ?: 0L).coerceAtLeast(0L)).toInt()
        val limit = (params.get("limit").asLong() ?: 50L).coerceIn(1L, 200L).toInt()

        // Items requested by id (at most 50)
        params.get("ids").asString()?.let { idsStr ->
            val tconst = idsStr.split(',').filter { it.isNotEmpty() }.take(50)
            val amberItems = tconst.map { loadItemDetails(it, client) }
            return ItemMapper2.fromItems(amberItems)
        }

        // Search
        val search = params.get("searchterm").asString() ?: params.get("anyprovideridequals").asString()
        if (search != null) {
            // The last dot-separated segment of the provider id is used, e.g. "a.b.123" gives
            // "123". It replaces the search term as the query.
            val tmdbId = params.get("anyprovideridequals").asString()?.split('.')?.lastOrNull()
            val q = tmdbId ?: search
            val arr = try {
                client.execute(SearchEndpoint, query = mapOf("q" to q)).asList()
            } catch (e: CodedException) {
                // Fall back to a POST search when GET is not available
                if (e.code != 404 && e.code != 405) throw e
                val body = DocumentApi(mapOf(stringPair(q, "q")))
                client.execute(SearchEndpoint, HttpMethod.POST, body = body).asList()
            }

            val searchTypes = (params.get("includeitemtypes").asString() ?: "Movie,Series")
                .split(',')
                .filter { it.isNotEmpty() }
            val found = mapItems(arr, client).filter { item ->
                (searchTypes.isEmpty() || searchTypes.contains(item.get("Type").asString() ?: "")) &&
                    (tmdbId == null || item.get("ProviderIds").get("Tmdb").asString() == tmdbId)
            }
            // Search paging is done locally after type and provider filtering, so the total is the
            // filtered count, not the server's.
            return ItemMapper2.fromPage(found.size, found.drop(startIndex).take(limit))
        }

        // Regular queries
        val sortType = if (params.get("sortorder").asString() == "Ascending") SORT_ASC else SORT_DESC

        // Only the first sort key is honoured; an unrecognised key is an error.
        val sortColumn = when (params.get("sortby").asString()?.split(',')?.firstOrNull()) {
            "SortName", "Name" -> "sort_title"
            "ProductionYear", "PremiereDate" -> "release_date"
            "CommunityRating" -> "vote_average"
            "DateCreated", null -> "create_time"
            else -> throw createError("sort: ${params.get("sortby").asString() ?: ""}")
        }

        var limitized = DocumentApi(
            mapOf(
                "page" to DocumentNumber((startIndex / limit + 1).toLong()),
                "page_size" to DocumentNumber(limit.toLong()),
                "exclude_grouped_video" to DocumentNumber(1L),
                stringPair(sortType, "sort_type"),
                "sort_column" to DocumentString(sortColumn),
            )
        )

        // Parent handling: ancestor when the parent is a top-level entry, else direct parent
        val parentId = params.get("parentid").asString()
        if (parentId != null && parentId.isNotEmpty()) {
            val parents = fetchParentList(client, false)
            // Top-level parents filter by ancestor so nested items are included; any other parent
            // matches direct children only.
            val parentKey = if (parents.any { it.get("guid").asString() == parentId }) {
                "ancestor_guid"
            } else {
                "parent_guid"
            }
            limitized = limitized.plusEntry(DocumentString(parentId), parentKey)
        }

        // Media type filter
        val mediaTypes = (params.get("includeitemtypes").asString() ?: "Movie,Series")
            .split(',')
            .filter { it.isNotEmpty() }
            .map { if (it == "Series") "TV" else it }

        var tags = DocumentApi(mapOf("type" to DocumentArray(mediaTypes.map { DocumentString(it) })))

        // Genre filter
        params.get("genres").asString()?.let { g ->
            val genre_id = loadGenreMap(client).entries.firstOrNull { it.value == g }?.key
                ?: throw createError("genre")
            tags = tags.plusEntry(DocumentNumber(genre_id), "genres")
        }

        // Year filter is not supported
        if (params.get("years").asString() != null) {
            throw createError("year filter")
        }

        var request = limitized.plusEntry(tags, "tags")
        val favoritesOnly = params.get("filters").asString()?.contains("IsFavorite") == true

        // Items of a single person (as actor)
        val personGuid = params.get("personids").asString()
        val endpoint: Endpoint
        if (personGuid != null) {
            // The person query body keeps only paging and sort. Type, genre, parent and grouping
            // filters are not sent on this path.
            request = DocumentApi(
                mapOf(
                    stringPair(personGuid, "person_guid"),
                    stringPair("Actor", "job"),
                    "page" to request.get("page"),
                    "page_size" to request.get("page_size"),
                    "sort_type" to request.get("sort_type"),
                    "sort_column" to request.get("sort_column"),
                )
            )
            endpoint = PersonItemsEndpoint
        } else {
            endpoint = if (favoritesOnly) FavoriteItemsEndpoint else ItemListEndpoint
        }

        val resp = client.execute(endpoint, HttpMethod.POST, body = request)
        var list = resp.get("list").asList()
        // A missing or negative total is treated as an invalid response.
        val total = resp.get("total").asLong()?.takeIf { it >= 0L }
            ?: throw InvalidResponseException(null, endpoint.path, false)

        // The start index may fall inside a page; fetch the following page to fill the limit
        val offset = startIndex % limit
        // The start index can fall mid-page: with startIndex 70 and limit 50, page 2 covers items
        // 50–99 and offset is 20, so only 30 remain after the drop. Page 3 is fetched to fill the
        // limit, but only if items exist past the current page.
        if (offset > 0 && list.isNotEmpty() && list.size + startIndex - offset < total) {
            val nextPage = request.plusEntry(DocumentNumber((startIndex / limit + 2).toLong()), "page")
            val next = client.execute(endpoint, HttpMethod.POST, body = nextPage)
            list = list + next.get("list").asList()
        }

        val items = mapItems(list.drop(offset).take(limit), client)
        return ItemMapper2.fromPage(total.toInt(), items)
    }

}
