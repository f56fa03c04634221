/*
 * Finds a TMDB person id for an actor route by trying three sources in turn and returning the
 * first one that parses: the route's own id, the Emby person's provider id, then a name match in
 * the credits of the route's linked work. A failure in a network step is logged and the next
 * source is tried, while cancellation is rethrown. getAppLocaleTag supplies the language for the
 * TMDB credits request.
 */
package com.melrelio.app.ui.actor

import androidx.appcompat.app.AppCompatDelegate
import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tmdb.TmdbApi

object TmdbPersonIdResolver {
    /**
     * Builds a language tag from the first app locale, or the system default when none is set. For
     * example, zh with HK gives zh-TW, fr with CA gives fr-CA, and an empty language and country
     * give en-US.
     */
    fun getAppLocaleTag(): String {
        val locale = AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault()
        val lang = locale.language.lowercase()
        val country = locale.country.uppercase()
        val script = locale.script
        return when (lang) {
            "zh" -> {
                // Chinese counts as traditional when the script is Hant or the region is TW, HK or
                // MO; any other Chinese locale, even one with no region, maps to zh-CN.
                val isTraditional = script.equals("Hant", ignoreCase = true) ||
                    country in setOf("TW", "HK", "MO")
                if (isTraditional) "zh-TW" else "zh-CN"
            }
            "en" -> "en-US"
            "ja" -> "ja-JP"
            "ko" -> "ko-KR"
            "ru" -> "ru-RU"
            else -> when {
                country.isNotEmpty() -> "$lang-$country"
                lang.isNotEmpty() -> lang
                else -> "en-US"
            }
        }
    }

    /**
     * 依次尝试：路由自带的 TMDB ID、Emby ProviderIds、影片上下文桥梁；全部失败时返回未解析结果。
     */
    suspend fun resolveTmdbPersonId(route: ActorRoute): Any {
        CastMatcher.parseTmdbId(route.tmdbPersonId)?.let { return TmdbPersonResolved(it) }

        val source = route.source as? EmbyActorSource
        // Offline sources skip this step, and a provider id that is missing or does not parse
        // falls through to the work-based lookup.
        if (source != null && !source.isOffline) {
            val server = source.server
            try {
                val client = EmbyClient(source.serverId, server.scheme ?: "http", server.host, server.port)
                client.connectConfig = server
                client.userId = source.userId
                val personId = source.personId
                val providerId = withContext(Dispatchers.IO) {
                    client.getPersonTmdbProviderId(personId)
                }
                CastMatcher.parseTmdbId(providerId)?.let {
                    HMLog.d(
                        "ActorDetail",
                        "演员身份由 Emby ProviderIds 解析成功 personId=${source.personId} tmdbPersonId=$it"
                    )
                    return TmdbPersonResolved(it)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine still stops; other errors
                // only move the lookup on to the next source.
                throw e
            } catch (e: Exception) {
                HMLog.w(
                    "ActorDetail",
                    "Emby 人物 ProviderIds 查询失败 personId=${source.personId} error=${e.message}"
                )
            }
        }

        val work = route.work
        val workTmdbId = CastMatcher.parseTmdbId(work?.tmdbId)
        if (work != null && workTmdbId != null) {
            val language = getAppLocaleTag()
            // Ordinal 0 requests the movie with its credits appended and ordinal 1 requests the
            // series' aggregate credits; any other type throws here, before the try, so that
            // exception is not caught below.
            val (path, params) = when (work.type.ordinal) {
                0 -> "/movie/$workTmdbId" to mapOf("language" to language, "append_to_response" to "credits")
                1 -> "/tv/$workTmdbId/aggregate_credits" to mapOf("language" to language)
                else -> throw NoWhenBranchMatchedException()
            }
            try {
                val body = TmdbApi.get(path, params)
                val credits = CastMatcher.parseCredits(body)
                (CastMatcher.resolveActorId(route.name, null, credits) ?: route.originalName?.let { CastMatcher.resolveActorId(it, null, credits) })?.let {
                    HMLog.d(
                        "ActorDetail",
                        "演员身份由影片上下文桥梁解析成功 work=${work.type.key}/$workTmdbId name=${route.name} tmdbPersonId=$it"
                    )
                    return TmdbPersonResolved(it)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.w(
                    "ActorDetail",
                    "影片上下文桥梁查询失败 work=${work.type.key}/$workTmdbId error=${e.message}"
                )
            }
        }

        HMLog.w(
            "ActorDetail",
            "无法解析演员 TMDB ID，将降级单源模式 name=${route.name} source=${route.source}"
        )
        return TmdbPersonUnresolved(reason = "tmdb_person_id_not_found")
    }
}
