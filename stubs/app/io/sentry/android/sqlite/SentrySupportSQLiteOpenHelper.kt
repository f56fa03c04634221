// Stand-in for io.sentry:sentry-android-sqlite, which Maven Central does not serve here: Sentry's SQL
// performance tracing is not rebuilt, so the wrapper hands every call to the helper it wraps.
package io.sentry.android.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper

class SentrySupportSQLiteOpenHelper private constructor(
    private val delegate: SupportSQLiteOpenHelper,
) : SupportSQLiteOpenHelper by delegate {
    companion object {
        @JvmStatic
        fun create(delegate: SupportSQLiteOpenHelper): SupportSQLiteOpenHelper =
            delegate as? SentrySupportSQLiteOpenHelper ?: SentrySupportSQLiteOpenHelper(delegate)
    }
}
