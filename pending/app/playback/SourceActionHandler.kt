/*
 * Acts as one of two single-argument functions, chosen by kind. Kind 0 tests whether a map entry's
 * TimedValue is stale, and any other kind handles a PlayerSource picked in
 * LibrarySourcePickerActivity. The picker path reads the source's availability from the activity's
 * store. It then returns the source id and finishes, launches ExternalStorageAccessActivity, or
 * shows a toast naming the state.
 */
package app.playback

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.model.PlayerSource
import app.storage.AuthStateLabels
import app.storage.AvailabilityState
import app.storage.LibraryStatusFormatter
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity

class SourceActionHandler(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any {

    override fun invoke(item: Any?): Any {
        return when (kind) {


            0 -> {

                // A wrong input type fails here with ClassCastException, because kind 0 expects a
                // Map.Entry whose value is a TimedValue.
                val entry = item as Map.Entry<*, *>

                // For example, a date of 1000 and a current time of 301000 give a gap of 300000,
                // which already counts as expired.
                val cached = entry.value as TimedValue

                // Entries older than five minutes count as expired
                System.currentTimeMillis() - cached.date >= 300_000L
            }


            else -> {

                val source = item as PlayerSource

                val activity = target as LibrarySourcePickerActivity

                val state =
                    LibraryStatusFormatter.store
                        .forActivity(activity)
                        .states.value[source.id]

                // A source with no recorded state is treated as still checking.
                val resolved = state ?: AvailabilityState.CHECKING

                // Only external storage sources can be held back; any other type is returned at
                // once.
                val needsAccess =
                    source.type == "external_storage" &&
                        resolved != AvailabilityState.AVAILABLE

                val sourceId = source.id

                if (!needsAccess) {

                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("result_source_id", sourceId)
                    )

                    activity.finish()
                } else {

                    // The access screen can resolve permission and unreadable states. Any other
                    // unavailable state, such as CHECKING, only gets a toast.
                    if (
                        resolved == AvailabilityState.NEEDS_PERMISSION ||
                        resolved == AvailabilityState.UNREADABLE
                    ) {

                        activity.activityLauncher.launch(
                            Intent(
                                activity,
                                ExternalStorageAccessActivity::class.java
                            ).putExtra(
                                "external_source_id",
                                sourceId
                            )
                        )
                    } else {

                        Toast.makeText(
                            activity,
                            activity.getString(
                                AuthStateLabels.label(resolved)
                            ),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                // The picker path yields Unit to satisfy the Any return type.
                Unit
            }
        }
    }
}
