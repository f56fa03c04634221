/*
 * Loads an actor profile by starting the localized person-with-credits request and, for
 * non-English languages, an English person request at the same time. It parses the localized JSON
 * as the base record and, if English data parses, merges it in as the fallback. Cancellation is
 * rethrown. Any other exception is logged and produces null.
 */
package com.melrelio.app.ui.actor

import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.ActorDetailFetch(
    language: String,
    personId: String,
    portraitSize: PortraitSize
): ActorProfile? {
    return try {
        // "en", "en-US" or "EN-gb" skip the English request, while "zh-CN" triggers it.
        val isEnglishMode = language.lowercase().startsWith("en")
        val combinedCreditsDeferred = async {
            PersonCreditsFetch(personId, language)
        }
        val personJsonDeferred = if (!isEnglishMode) {
            //非英文语言时补拉英文人物资料作为兜底。
            async {
                PersonJsonFetch(personId)
            }
        } else {
            null
        }
        // A failure in the credits request throws here and ends in the catch. The English request
        // returns null on failure instead of throwing.
        val creditsJson = combinedCreditsDeferred.await()
        val englishPersonJson = personJsonDeferred?.await()
        // This return exits the whole function with null when the localized record cannot be
        // parsed, even if English data is available.
        val basePerson = parsePerson(
            json = creditsJson,
            expectedTmdbId = personId,
            portraitSize = portraitSize
        ) ?: return null
        if (englishPersonJson.isNullOrBlank()) {
            basePerson
        } else {
            //用英文人物资料与当前语言的资料合并。
            val englishBasePerson = parsePerson(
                json = englishPersonJson,
                expectedTmdbId = personId,
                portraitSize = portraitSize
            )
            if (englishBasePerson == null) {
                basePerson
            } else {
                // The current-language record is passed as primary and the English record as
                // secondary.
                mergePersons(primary = basePerson, fallback = englishBasePerson)
            }
        }
    } catch (cancellationException: CancellationException) {
        //协程取消时必须继续向上抛出，不能吞成普通空结果。
        throw cancellationException
    } catch (exception: Exception) {
        HMLog.w("ActorDetail", "拉取演员资料失败 tmdbPersonId=$personId error=${exception.message}")
        null
    }
}
