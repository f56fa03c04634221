/*
 * Builds SQLite open helpers that keep the database in the no-backup directory, allow data loss on
 * corruption recovery, and are wrapped by Sentry's SQLite instrumentation.
 */
package app.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import io.sentry.android.sqlite.SentrySupportSQLiteOpenHelper

class SqliteOpenHelperFactory(private val context: Context) :
    SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Only the name and callback carry over from the incoming configuration; these two flags
        // replace its other settings.
        val noBackupConfig =
            SupportSQLiteOpenHelper.Configuration
                .builder(context)
                .name(configuration.name)
                .callback(configuration.callback)
                .noBackupDirectory()
                .allowDataLossOnRecovery()
                .build()

        return SentrySupportSQLiteOpenHelper.create(
            FrameworkSQLiteOpenHelperFactory()
                .create(noBackupConfig),
        )
    }
}
