/*
 * Turns a cloud file's path and name into a ParsedFileInfo for scraping, or returns null when no
 * title of at least two characters can be found. parse first looks for a TMDB id anywhere in the
 * path and, if one is found, returns at once without parsing a title. Otherwise it takes a year,
 * cuts the file name before the year or the first season marker, and strips noise tags. If that
 * leaves nothing, it falls back to folder names. searchCandidates then splits a parsed title into
 * CJK, full and ASCII variants for searching.
 */
package com.melrelio.app.service.scraper

import com.melrelio.app.data.model.BaseCloudFile

/**
 * 文件名解析规则库。
 * 优先提取 tmdbid、SxxExx、年份、标题。
 */
object ScraperFilenameParser {

    /**
     * The patterns are tried in list order, and the first one that matches gives the id from group
     * 1.
     */
    private val tmdbPatterns: List<Regex> = listOf(
        Regex("""tmdbid=(\d+)""", RegexOption.IGNORE_CASE),
        Regex("""tmdb=(\d+)""", RegexOption.IGNORE_CASE),
        Regex("""tmdb-(\d+)""", RegexOption.IGNORE_CASE),
        Regex("""tmdbid-(\d+)""", RegexOption.IGNORE_CASE)
    )

    /**
     * The first pattern where both groups parse as integers wins, so the S01E01 form takes
     * priority over the later forms.
     */
    private val seasonEpisodePatterns: List<Regex> = listOf(
        Regex("""[Ss](\d{1,4})[Ee](\d{1,4})"""),           // S01E01
        Regex("""(\d{1,2})x(\d{1,4})""", RegexOption.IGNORE_CASE),   // 1x01
        Regex("""[Ss]eason\s*(\d+).*?[Ee]pisode\s*(\d+)""", RegexOption.IGNORE_CASE),
        Regex("""第(\d+)季.*?第(\d+)集""")                    // 中文
    )

    /**
     * The lookahead means a run of more than four digits after E does not match at all;
     * backtracking cannot shorten it.
     */
    private val episodeOnlyPatterns: List<Regex> = listOf(
        Regex("""[Ee][Pp]?(\d{1,4})(?!\d)"""),              // E01
        Regex("""第(\d+)集""")
    )

    /**
     * The delimiters are optional, so group 1 takes the first 19xx or 20xx digit run anywhere, for
     * example "2019" from "Film.2019.mkv".
     */
    private val yearPattern = Regex("""[\[(\s.]?((?:19|20)\d{2})[\])\s.]?""")

    // 季/集标记正则
    private val seasonMarkers: List<Regex> = listOf(
        Regex("""[Ss]\d{1,4}[Ee]\d{1,4}"""),
        Regex("""[Ss]\d{1,4}(?!\d)"""),
        Regex("""\d{1,2}x\d{1,4}""", RegexOption.IGNORE_CASE),
        Regex("""[Ss]eason\s*\d+""", RegexOption.IGNORE_CASE),
        Regex("""[Ee][Pp]\d{1,4}""", RegexOption.IGNORE_CASE),
        Regex("""第\d+季"""),
        Regex("""第\d+集""")
    )

    /** 清洗垃圾词标签：[最新合集]、(4K)、1080p 等 */
    private fun cleanNoise(input: String): String = input
        .replace(Regex("""\[[^\]]*]"""), " ")
        .replace(Regex("""\([^)]*\)"""), " ")
        .replace(Regex("""\b(2160p|1080p|720p|4k|hdr|web-dl|webrip|bluray|x264|x265|h264|h265|aac|dts|remux)\b""", RegexOption.IGNORE_CASE), " ")
        .replace(Regex("""\s+"""), " ")
        .trim()

    /** 从文件名主干提取名字：取扩展名前，以年份或集标记为切分点 */
    private fun extractNameFromFileName(fileName: String, year: String?): String {
        val base = fileName.substringBeforeLast(".").replace('.', ' ').replace('_', ' ')
        // cut starts at the full length, and each marker that is found lowers it to the earliest
        // position. For example, "Show.Name.S01E02.1080p.mkv" becomes "Show Name S01E02 1080p",
        // S01E02 is found at index 10, and the result is "Show Name".
        var cut = base.length
        // 在年份前切
        if (!year.isNullOrBlank()) {
            val idx = base.indexOf(year)
            if (idx >= 0) cut = minOf(cut, idx)
        }
        // 在第一个季/集标记前切
        for (pattern in seasonMarkers) {
            val match = pattern.find(base)
            val idx = match?.range?.first ?: -1
            if (idx >= 0) cut = minOf(cut, idx)
        }
        return base.substring(0, cut.coerceAtLeast(0)).trim()
    }

    /**
     * 从路径中提取名字：逐级目录从后往前找（跳过泛型目录名），
     * 因为文件名通常只是集标题，真正的剧名在文件夹里
     */
    private fun extractNameFromFolder(path: String, year: String?): String {
        val genericDirs = setOf(
            "movies", "movie", "电影",
            "tv", "电视剧",
            "video", "videos",
            "media", "download", "downloads"
        )
        // 从最深层往上找到第一个非泛型目录
        val dirs = path.split("/").filter { it.isNotBlank() }.dropLast(1).reversed()
        for (dir in dirs) {
            if (dir.lowercase() !in genericDirs) {
                val name = dir.replace('.', ' ').replace('_', ' ')
                val cleaned = cleanNoise(name).trim()
                // A folder whose cleaned name is only the year, or is shorter than two characters,
                // is skipped in favour of its parent.
                if (cleaned.length >= 2 && cleaned != year) return cleaned
            }
        }
        return ""
    }

    private fun extractSeasonEpisode(text: String): Pair<Int, Int>? {
        for (pattern in seasonEpisodePatterns) {
            val match = pattern.find(text) ?: continue
            val s = match.groupValues[1].toIntOrNull() ?: continue
            val e = match.groupValues[2].toIntOrNull() ?: continue
            return s to e
        }
        for (pattern in episodeOnlyPatterns) {
            val match = pattern.find(text) ?: continue
            val e = match.groupValues[1].toIntOrNull() ?: continue
            // A match with only an episode number is reported as season 1.
            return 1 to e
        }
        return null
    }

    private fun extractTmdbId(path: String): String? {
        for (pattern in tmdbPatterns) {
            val match = pattern.find(path) ?: continue
            match.groupValues.getOrNull(1)?.let { return it }
        }
        return null
    }

    private fun extractYear(text: String?): String? {
        if (text.isNullOrBlank()) return null
        return yearPattern.find(text)?.groupValues?.getOrNull(1)
    }

    /** CJK 字符范围：汉字、假名、韩文 */
    private fun Char.isCjk(): Boolean =
        (this in '一'..'鿿')     // CJK Unified Ideographs
        || (this in '㐀'..'䶿')     // Extension A
        || (this in '぀'..'ヿ')     // Hiragana / Katakana
        || (this in '가'..'힯')     // Hangul syllables

    fun parse(file: BaseCloudFile): ParsedFileInfo? = parse(file.absolutePath, file.name)

    fun parse(path: String, name: String): ParsedFileInfo? {

        // 1. 先尝试从路径/文件名提取 tmdbid
        val seasonEpisode = extractSeasonEpisode(path)
        val tmdbIdFromPath = extractTmdbId(path)
        if (tmdbIdFromPath != null) {
            // When a TMDB id is found, it is used as the title and the year is left null.
            return ParsedFileInfo(
                title = tmdbIdFromPath,
                year = null,
                tmdbId = tmdbIdFromPath,
                mediaType = if (seasonEpisode != null) MediaType.TV else MediaType.MOVIE,
                seasonNumber = seasonEpisode?.first,
                episodeNumber = seasonEpisode?.second
            )
        }

        // 2. 提取年份
        val year = extractYear(name) ?: extractYear(path)

        // 3. 文件名作为片名主干（只取年份/季标记之前的部分）
        val baseFromName = extractNameFromFileName(name, year)
        var cleanTitle = cleanNoise(baseFromName)

        // 4. 文件名不好用的话再从文件夹降级
        if (cleanTitle.isBlank()) {
            val fromDir = extractNameFromFolder(path, year)
            cleanTitle = cleanNoise(fromDir)
        }

        // With neither the name nor a folder giving two characters, the file is treated as
        // unparseable.
        if (cleanTitle.length < 2) return null

        return ParsedFileInfo(
            title = cleanTitle,
            year = year,
            tmdbId = null,
            mediaType = if (seasonEpisode != null) MediaType.TV else MediaType.MOVIE,
            seasonNumber = seasonEpisode?.first,
            episodeNumber = seasonEpisode?.second
        )
    }

    /**
     * 返回搜索候选标题列表：中文名 → 完整名 → 英文名，按优先级排列
     */
    fun searchCandidates(info: ParsedFileInfo): List<String> {
        // The set keeps insertion order and drops duplicates. For an all-Chinese title, cjk equals
        // full, so it is listed only once.
        val candidates = mutableSetOf<String>()
        val full = info.title.trim()
        // 提取中文部分（含空白）
        val cjk = full.filter { it.isCjk() || it.isWhitespace() }
            .trim()
        // 提取英文部分
        val eng = full.filter { it.code < 0x80 }
            .trim()
            .replace(Regex("""\s+"""), " ")
        if (cjk.length >= 2) candidates.add(cjk)
        if (full.length >= 2) candidates.add(full)
        if (eng.length >= 2) candidates.add(eng)
        return candidates.toList()
    }
}
