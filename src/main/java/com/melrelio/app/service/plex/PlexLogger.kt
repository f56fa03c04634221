package com.melrelio.app.service.plex

import com.melrelio.app.utils.HMLog
import io.sentry.SentryUUID
import io.sentry.util.LazyEvaluator

/**
 * Debug logging for the Plex API client. Instances also serve as a lazy
 * evaluator that produces a fresh Sentry id.
 */
class PlexLogger : LazyEvaluator.Evaluator<Any> {
    /**
     * Each call yields a newly generated id; the instance caches nothing.
     */
    override fun evaluate(): Any = SentryUUID.generateSentryId()

    companion object {
        @JvmStatic
        fun log(line: String) {
            HMLog.d("PlexApiClient", line)
        }
    }
}
