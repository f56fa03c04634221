/*
 * Turns TMDB-style credits JSON into CreditCandidate lists and picks one person id for a named
 * actor from them, using text normalization and a ranking comparator. parseCredits flattens cast
 * entries and then crew entries into one list; resolveActorId filters that list in up to three
 * stages, stopping at the first stage that finds a match. normalizeText, normalizeTitle and
 * tokenize give names and role strings comparable forms. parseTmdbId, normalizeWorkId and workKey
 * reduce id strings to canonical keys, which hasSharedWork compares. The object holds only
 * constants and keeps no state between calls.
 */
package com.melrelio.app.ui.actor

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonParser as QrJsonUtils
import java.text.Normalizer
import java.util.Locale

/**
 * 演员/参演关联识别的纯函数集合：解析 credits、按名字与角色解析 TMDB person id、
 * 判断作品 id 是否有交集、解析媒体 id 变体等。全部无副作用、不依赖 Android。
 */
object CastMatcher {

    /**
     * Each crew entry's order is this value plus its array index, so the first crew entry gets
     * 10000 and the third gets 10002.
     */
    private const val CREW_ORDER_OFFSET = 10000

    val voiceMarkers = listOf("", "", "", "", "", "", "", "")
    private val noisePattern = Regex("", RegexOption.IGNORE_CASE)

    /**
     * Returns null when the field is missing, not a primitive or not numeric; callers treat null
     * as 0.0 popularity.
     */
    private fun parsePopularity(obj: JsonObject): Double? {
        val element = obj.get("popularity")
        if (element == null || element !is JsonPrimitive || !element.isNumber) return null
        return runCatching { element.asDouble }.getOrNull()
    }

    /**
     * A numeric id is accepted only when it reads as a positive Long. A string id goes through
     * parseTmdbId, so the same prefix and path trimming applies to it.
     */
    private fun extractTmdbId(obj: JsonObject): String? {
        val element = obj.get("") as? JsonPrimitive ?: return null
        if (element.isNumber) {
            val value = runCatching { element.asLong }.getOrNull() ?: return null
            return value.takeIf { it > 0L }?.toString()
        }
        if (element.isString) {
            return parseTmdbId(element.asString)
        }
        return null
    }

    /**
     * Accepts either a root that wraps a "credits" object or the credits object itself. JSON that
     * fails to parse, or a root that is not an object, gives an empty list. Entries without a
     * usable id or name are skipped. Cast roles come from the top-level character plus every
     * roles[].character.
     */
    fun parseCredits(json: String): List<CreditCandidate> {
        val root = runCatching { QrJsonUtils.parseString(json) }.getOrNull() as? JsonObject ?: return emptyList()
        val creditsObj = root.getAsJsonObject("credits") ?: root
        val castArray: JsonArray? = creditsObj.getAsJsonArray("cast")
        val crewArray: JsonArray? = creditsObj.getAsJsonArray("crew")
        val combined = ArrayList<CreditCandidate>((castArray?.size() ?: 0) + (crewArray?.size() ?: 0))

        castArray?.forEachIndexed { index, element ->
            val obj = element as? JsonObject ?: return@forEachIndexed
            val personId = extractTmdbId(obj) ?: return@forEachIndexed
            val name = obj.getStringField("name") ?: return@forEachIndexed
            val originalName = obj.getStringField("original_name")
            val roles = ArrayList<String>()
            obj.getStringField("character")?.let { roles.add(it) }
            obj.getAsJsonArray("roles")?.forEach { roleElement ->
                val roleObj = roleElement as? JsonObject ?: return@forEach
                roleObj.getStringField("character")?.let { roles.add(it) }
            }
            // Only a numeric "order" is used. Otherwise the array index stands in, so an unordered
            // cast entry at index 4 gets order 4.
            val orderExplicit = obj.get("order")
                ?.takeIf { it is com.google.gson.JsonPrimitive && it.isNumber }
                ?.runCatching { asInt }?.getOrNull()
            val order = orderExplicit ?: index
            val popularity = parsePopularity(obj) ?: 0.0
            combined += CreditCandidate(personId, name, originalName, roles, order, popularity)
        }

        crewArray?.forEachIndexed { index, element ->
            val obj = element as? JsonObject ?: return@forEachIndexed
            val personId = extractTmdbId(obj) ?: return@forEachIndexed
            val name = obj.getStringField("name") ?: return@forEachIndexed
            val originalName = obj.getStringField("original_name")
            val roles = ArrayList<String>()
            // Crew jobs go into the same roles list that resolveActorId scores against the target
            // character.
            obj.getStringField("job")?.let { roles.add(it) }
            obj.getAsJsonArray("jobs")?.forEach { jobElement ->
                val jobObj = jobElement as? JsonObject ?: return@forEach
                jobObj.getStringField("job")?.let { roles.add(it) }
            }
            val popularity = parsePopularity(obj) ?: 0.0
            // 偏移量使职员候选严格排在所有类型的出演之后
            combined += CreditCandidate(personId, name, originalName, roles, CREW_ORDER_OFFSET + index, popularity)
        }
        return combined
    }

    /**
     * 按名字在 credits 中解析演员的 TMDB person id：
     * 1. 按 [normalizeText] 归一化后精确匹配 name / original_name，命中多个时按偏好排序取第一个；
     * 2. 未命中 → 去空格紧凑匹配，同样按偏好排序取第一个；
     * 3. 仍未命中且有目标角色 → 保留与目标角色词元交集（≥2）或角色名归一化后相等的候选，
     *    仅当它们指向唯一 id 时返回，否则返回 null。
     */
    fun resolveActorId(
        targetName: String,
        targetCharacter: String?,
        candidates: List<CreditCandidate>,
    ): String? {
        val targetNormalized = normalizeText(targetName)
        // A name made only of punctuation or marks normalizes to empty, so it can never match and
        // yields null.
        if (targetNormalized.isEmpty()) return null

        // Candidates whose id fails parseTmdbId are dropped. Each pair carries the canonical id
        // that every stage returns.
        val parsed = candidates.mapNotNull { candidate ->
            val id = parseTmdbId(candidate.tmdbPersonId) ?: return@mapNotNull null
            candidate to id
        }
        if (parsed.isEmpty()) return null

        val preferenceTokens = tokenize(targetCharacter)
        // Smaller sorts first: higher token overlap with the target character, then candidates
        // that have roles, lower order, higher popularity, and finally the smallest numeric id.
        // For example, two exact-name hits with overlap 1 and 0 resolve to the first, whatever
        // their order.
        val preference = compareBy<Pair<CreditCandidate, String>>(
            { -maxTokenOverlap(preferenceTokens, it.first.roles) },
            { if (it.first.roles.isEmpty()) 1 else 0 },
            { it.first.order },
            { -it.first.popularity },
            { parseTmdbId(it.first.tmdbPersonId)?.toLongOrNull() ?: Long.MAX_VALUE },
        )

        // A candidate counts as an exact hit when either its name or its original name matches.
        // The character then only ranks hits and never rejects them.
        val byExact = parsed.filter { (candidate, _) ->
            normalizeText(candidate.name) == targetNormalized ||
                candidate.originalName?.let { normalizeText(it) } == targetNormalized
        }
        if (byExact.isNotEmpty()) {
            return byExact.minWithOrNull(preference)?.second
        }

        // 名字仅差空格时，再做一轮去空格比较
        val targetCompact = targetNormalized.replace(" ", "")
        if (targetCompact.isNotEmpty()) {
            val byCompact = parsed.filter { (candidate, _) ->
                normalizeText(candidate.name).replace(" ", "") == targetCompact ||
                    candidate.originalName?.let { normalizeText(it).replace(" ", "") } == targetCompact
            }
            if (byCompact.isNotEmpty()) {
                return byCompact.minWithOrNull(preference)?.second
            }
        }

        // Without character tokens, a name that matches neither exactly nor without spaces gives
        // null.
        if (preferenceTokens.isNotEmpty()) {
            val byPreference = parsed.filter { (candidate, _) ->
                val overlap = maxTokenOverlap(preferenceTokens, candidate.roles)
                // Two shared tokens are enough. Otherwise the whole cleaned character must equal
                // one of the candidate's cleaned roles.
                if (overlap >= 2) {
                    true
                } else {
                    val character = targetCharacter ?: return@filter false
                    val normalized = normalizeText(normalizeTitle(character).character)
                    if (normalized.isEmpty() || candidate.roles.isEmpty()) false else {
                        candidate.roles.any {
                            normalizeText(normalizeTitle(it).character) == normalized
                        }
                    }
                }
            }
            // Duplicate entries for the same person, such as a cast entry and a crew entry,
            // collapse into one id. An empty set makes singleOrNull return null.
            val byPreferenceIds = byPreference.mapTo(mutableSetOf()) { it.second }
            // 候选指向多个 id 时无法区分，不臆造归属
            return byPreferenceIds.singleOrNull()
        }
        return null
    }

    /**
     * NFKD splits accented letters into a base letter plus marks, and the marks are dropped.
     * Letters and digits are lowercased, and every other character becomes a space. For example,
     * "José-Luis" becomes "jose luis".
     */
    fun normalizeText(text: String): String {
        val decomposed = Normalizer.normalize(text, Normalizer.Form.NFKD)
        val builder = StringBuilder(decomposed.length)
        for (ch in decomposed) {
            val type = Character.getType(ch)
            // 丢弃 NFKD 分解出的组合附加符号
            if (type == Character.NON_SPACING_MARK.toInt() ||
                type == Character.ENCLOSING_MARK.toInt() ||
                type == Character.COMBINING_SPACING_MARK.toInt()
            ) {
                continue
            }
            if (Character.isLetterOrDigit(ch)) {
                builder.append(Character.toLowerCase(ch))
            } else {
                builder.append(' ')
            }
        }
        return builder.toString()
            .split(*charArrayOf())
            .filter { it.isNotEmpty() }
            .joinToString(" ")
    }

    /** 去掉已知前缀与路径/查询部分后，仅接受正整数形式的 TMDB id。 */
    fun parseTmdbId(raw: String?): String? {
        // After prefix handling, the rest is cut at the first '?' or '/'. It must then be all
        // ASCII digits, fit in a Long and be above zero. Going back through toString drops leading
        // zeros, so a remainder of "0042?x" gives "42", while "-5" or "0" gives null.
        if (raw == null) return null
        var value = raw.trim()
        if (value.isEmpty()) return null
        val lower = value.lowercase(Locale.ROOT)
        when {
            lower.startsWith("") -> value = value.substring(7)
            lower.startsWith("themoviedb://") -> value = value.substring(13)
            lower.startsWith("com.plexapp.agents.themoviedb://") -> value = value.substring(32)
            lower.startsWith("") -> value = value.substring(5)
            lower.startsWith("") -> value = value.substring(5)
        }
        val cut = value.indexOfFirst { it == '?' || it == '/' }
        if (cut >= 0) {
            value = value.substring(0, cut)
        }
        val digits = value.trim()
        if (digits.isEmpty()) return null
        if (!digits.all { it in '0'..'9' }) return null
        val number = digits.toLongOrNull() ?: return null
        if (number <= 0L) return null
        return number.toString()
    }

    /** 带类型前缀（如 movie:、show:）的 id 统一为 [workKey] 形式，否则按裸 id 解析。 */
    private fun normalizeWorkId(raw: String): String? {
        // The kind is the lowercased text before the first colon and must be non-empty. movie,
        // series and show kinds go through workKey. Any other text, with or without a colon, is
        // parsed whole as a bare id.
        val lower = raw.trim().lowercase(Locale.ROOT)
        val colon = lower.indexOf(':')
        if (colon > 0) {
            val kind = lower.substring(0, colon)
            val id = lower.substring(colon + 1)
            if (kind == "series" || kind == "" || kind == "show" || kind == "movie") {
                return workKey(kind, id)
            }
        }
        return parseTmdbId(lower)
    }

    /**
     * Null or blank input gives an empty character with the voice flag off. The voice check runs
     * on the lowercased text, but the noise removal works on the original text before it is
     * trimmed.
     */
    fun normalizeTitle(raw: String?): ParsedActorRole {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) return ParsedActorRole("", false)
        val lower = trimmed.lowercase(Locale.ROOT)
        val isVoice = voiceMarkers.any { lower.contains(it) } || lower == "voice" || lower == ""
        val stripped = noisePattern.replace(trimmed, "")
        val cleaned = Regex("").replace(stripped, " ").trim()
        return ParsedActorRole(cleaned, isVoice)
    }

    /** 目标词元与任一角色词元集合的最大交集数。 */
    fun maxTokenOverlap(tokens: Set<String>, roles: List<String>): Int {
        if (tokens.isEmpty()) return 0
        var best = 0
        for (role in roles) {
            val roleTokens = tokenize(role)
            val overlap = tokens.count { it in roleTokens }
            if (overlap > best) best = overlap
        }
        return best
    }

    private fun tokenize(text: String?): Set<String> {
        if (text == null) return emptySet()
        // An empty result here makes maxTokenOverlap return 0 and turns off the third stage of
        // resolveActorId.
        val normalized = normalizeText(normalizeTitle(text).character)
        if (normalized.isEmpty()) return emptySet()
        // 丢弃单个 ASCII 字符的词元，保留含非 ASCII 字符的短词元
        return normalized.split(*charArrayOf())
            .filter { token -> token.length >= 2 || token.any { it > '\u007f' } }
            .toSet()
    }

    /**
     * Non-primitive values, and values that are blank after trimming, read as absent.
     */
    private fun JsonObject.getStringField(key: String): String? =
        (get(key) as? com.google.gson.JsonPrimitive)?.runCatching { asString }?.getOrNull()
            ?.trim()?.takeIf { it.isNotEmpty() }

    /** 两组作品 id 归一化后是否存在交集。 */
    fun hasSharedWork(
        candidateWorkTmdbIds: LinkedHashSet<String>,
        referenceWorkTmdbIds: Set<String>,
    ): Boolean {
        val candidateKeys = candidateWorkTmdbIds.mapNotNull { normalizeWorkId(it) }.toSet()
        val referenceKeys = referenceWorkTmdbIds.mapNotNull { normalizeWorkId(it) }.toSet()
        // Entries that fail normalization are dropped first, so a side with only unparseable ids
        // counts as empty and gives false.
        if (candidateKeys.isEmpty() || referenceKeys.isEmpty()) return false
        return candidateKeys.any { it in referenceKeys }
    }

    /**
     * The id is validated before the kind is checked. series and show share one branch, so their
     * keys compare equal in hasSharedWork. An unknown kind gives null.
     */
    fun workKey(mediaKind: String, tmdbId: String?): String? {
        val id = parseTmdbId(tmdbId) ?: return null
        return when (mediaKind.trim().lowercase(Locale.ROOT)) {
            "movie" -> "movie:$id"
            "series", "", "show" -> "" + id
            else -> null
        }
    }
}
