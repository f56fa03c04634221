/*
 * Puts two deferred actions behind one no-argument lambda, and the public constructor used sets
 * the private kind. Kind 0 opens external storage access for a player source, and kind 1 sends the
 * intent carried by a text classification. The payload is stored as a Parcelable and cast back
 * according to kind, so each kind depends on its own constructor having supplied the matching
 * payload type.
 */
package app.cloud.files

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.textclassifier.TextClassification
import app.model.PlayerSource
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import io.sentry.android.core.SentryLogcatAdapter

class PendingIntentAction private constructor(
    private val kind: Int,
    private val context: Context,
    private val payload: Parcelable?,
) : () -> Unit {

    constructor(source: PlayerSource?, context: Context) : this(0, context, source)

    constructor(context: Context, classification: TextClassification) : this(1, context, classification)

    override fun invoke() {
        if (kind == 0) {
            // When the source is null, kind 0 does nothing.
            val source = payload as PlayerSource?
            if (source != null) {
                context.startActivity(
                    Intent(context, ExternalStorageAccessActivity::class.java)
                        .putExtra(
                            "external_source_id",
                            source.id,
                        ),
                )
            }
            return
        }

        val classification = payload as TextClassification
        // The request code comes from the hash of the classified text, or is 0 when there is no
        // text. Because of FLAG_UPDATE_CURRENT, classifications with equal text share one
        // PendingIntent, and each call updates it.
        val requestCode = classification.text?.hashCode() ?: 0
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            classification.intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // From API 34, the send passes options that allow a background activity start, and a
        // cancelled intent is logged instead of thrown.
        if (Build.VERSION.SDK_INT >= 34) {
            try {
                pendingIntent.send(ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle())
            } catch (exception: PendingIntent.CanceledException) {
                SentryLogcatAdapter.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $exception")
            }
        } else {
            pendingIntent.send()
        }
    }
}
