/*
 * The factory wraps the framework SQLite open helper in Sentry's SQLite helper so that database
 * calls go through Sentry. Its companion percentEncode repeats the encoding logic of
 * FeiniuApiHelper.percentEncode, and EpisodeListEndpoint uses it to build its path.
 */
package app.media2

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import io.sentry.android.sqlite.SentrySupportSQLiteOpenHelper

class SentryOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
  override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper = SentrySupportSQLiteOpenHelper.create(FrameworkSQLiteOpenHelperFactory().create(configuration))

  companion object {
    @JvmStatic
    fun percentEncode(value: String): String = buildString {
      value.encodeToByteArray().forEach { byte ->
        val code = byte.toInt() and 0xff
        val ch = code.toChar()
        if (ch in 'a'..'z' || ch in 'A'..'Z' || ch in '0'..'9' || ch in "") append(ch)
        else append("".format(code))
      }
    }
  }
}
