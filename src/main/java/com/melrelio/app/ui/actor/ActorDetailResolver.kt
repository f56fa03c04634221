/*
 * Works out a TMDB person id for an actor detail route by trying sources in order and returning at
 * the first hit. It tries a seed id carried by the route, then the person's provider ids from an
 * Emby-type server, then a match of the seed name and role against the TMDB credits of the route's
 * source work. If all of these fail, it returns Unavailable. getAppLanguageTag supplies the locale
 * for the credits request.
 */
package com.melrelio.app.ui.actor

import androidx.appcompat.app.AppCompatDelegate
import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import app.emby.personTmdbIdLookup
import app.library.scan.TmdbProxy
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ActorDetailResolver {
    private const val TAG = "ActorDetail"

    fun getAppLanguageTag(): String {
        // Prefers the first per-app locale set through AppCompat, else the system default.
        val locale = AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault()
        val language = locale.language.lowercase()
        val country = locale.country.uppercase()
        val script = locale.script
        return when (language) {
            "zh" -> {
                // Chinese maps to zh-TW for Hant script or a TW/HK/MO region, else zh-CN. Other
                // languages become language-region, so fr with FR gives fr-FR, and an empty
                // language with no region gives en-US.
                val isTraditional = script.equals("Hant", ignoreCase = true) ||
                    country in setOf("TW", "HK", "MO")
                if (isTraditional) "zh-TW" else "zh-CN"
            }
            "en" -> "en-US"
            "ja" -> "ja-JP"
            "ko" -> "ko-KR"
            "ru" -> "ru-RU"
            else -> if (country.isNotEmpty()) "$language-$country" else language.ifEmpty { "en-US" }
        }
    }

    suspend fun resolvePersonTmdbId(
        route: ActorDetailRoute,
    ): ActorBase {
        val seedTmdbId = CastMatcher.parseTmdbId(route.seedTmdbPersonId)
        if (seedTmdbId != null) return Resolved(seedTmdbId)

        val embySource = route.entrySource as? EmbyActorSource
        // Feiniu sources skip this lookup and go straight to the work-based match.
        if (embySource != null && !embySource.isFeiniu) {
            val config = embySource.connectConfig
            try {
                val client = EmbyClient(
                    embySource.mediaSourceType,
                    config.scheme ?: "http",
                    config.host,
                    config.port,
                ).also { it.connectConfig = config; it.auth = embySource.auth }
                val providerIds = withContext(Dispatchers.IO) {
                    client.personTmdbIdLookup(embySource.personId)
                }
                val tmdb = CastMatcher.parseTmdbId(providerIds)
                if (tmdb != null) {
                    HMLog.d(TAG, "演员身份由 Emby ProviderIds 解析成功 personId=${embySource.personId} tmdbPersonId=$tmdb")
                    return Resolved(tmdb)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.w(TAG, "Emby 人物 ProviderIds 查询失败 personId=${embySource.personId} error=${e.message}")
            }
        }

        val work = route.sourceWork
        val workTmdbId = CastMatcher.parseTmdbId(work?.tmdbId)
        if (work != null && workTmdbId != null) {
            val lang = getAppLanguageTag()
            // Movies fetch their details with credits appended; TV uses aggregate credits, which
            // cover every season.
            val (path, params) = when (work.mediaKind) {
                MediaKind.MOVIE -> "/movie/$workTmdbId" to mapOf("language" to lang, "append_to_response" to "credits")
                MediaKind.TV -> "/tv/$workTmdbId/aggregate_credits" to mapOf("language" to lang)
            }
            try {
                val credits = CastMatcher.parseCredits(TmdbProxy.fetchProxyResource(path, params))
                val resolved = CastMatcher.resolveActorId(route.seedName, route.seedRole, credits)
                if (resolved != null) {
                    HMLog.d(TAG, "演员身份由影片上下文桥梁解析成功 work=${work.mediaKind.value}/$workTmdbId name=${route.seedName} tmdbPersonId=$resolved")
                    return Resolved(resolved)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.w(TAG, "影片上下文桥梁查询失败 work=${work.mediaKind.value}/$workTmdbId error=${e.message}")
            }
        }

        HMLog.w(TAG, "无法解析演员 TMDB ID，将降级单源模式 name=${route.seedName} source=${route.entrySource}")
        return Unavailable(reason = "tmdb_person_id_not_found")
    }
}
