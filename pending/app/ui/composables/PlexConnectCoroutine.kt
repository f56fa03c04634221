/*
 * Connects to Plex with a PIN and offers the servers it finds in a dialog. run sets the PIN on the
 * activity's client, fetches the servers and maps them to sources, treating an empty result as a
 * failure. On success it builds a list dialog whose click and show handlers reach it through a
 * shared reference. On any failure it logs the error and shows a toast.
 */
package app.ui.composables

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import app.databinding.DialogSourceListBinding
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import plex.PlexSourceMapper
import app.analytics.AnalyticsEvents
import app.analytics.StringResources

internal class PlexConnectCoroutine(
    private val activity: MediaSourceManageActivity,
    private val pin: String
) {
    suspend fun run(scope: CoroutineScope) {
        // runCatching turns any exception from setPin, fetchServers or the mapper, including the
        // empty-list error below, into a failed result for the second branch.
        val result = runCatching {
            activity.plexClient.setPin(pin)
            val servers = activity.plexClient.fetchServers()
            val converted = PlexSourceMapper.mapServers(servers)
            if (converted.isEmpty()) {
                val msg = StringResources.getLocalizedString(R.string.error_plex_no_servers)
                // The localized message becomes the exception text, which the failure branch puts
                // into the invalid-PIN toast.
                throw IllegalArgumentException(msg.toString())
            }
            converted
        }
        when {
            result.isSuccess -> {
                val sources = result.getOrNull()!!
                // The fetch can outlast the screen, so the result is dropped rather than building
                // a dialog on a finishing or destroyed activity.
                if (activity.isFinishing || activity.isDestroyed) return
                val inflater = DialogSourceListBinding.inflate(activity.layoutInflater)
                // The listeners are built before the dialog exists, so they reach it through a reference.
                val dRef = Ref.ObjectRef<AlertDialog>()
                val adapter = SourceListAdapter(
                    sources,
                    ResultItemClickListener(inflater, activity, sources, dRef)
                )
                val recyclerView = inflater.sourceList
                recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                recyclerView.adapter = adapter
                // The list is sized to one to four rows of 88dp: two sources give 176dp, and ten
                // are capped at 352dp, which is 704px at density 2.0, with the rest scrolling.
                val visibleCount = sources.size.coerceIn(1, 4)
                val params = recyclerView.layoutParams
                params.height =
                    (visibleCount * 88 * recyclerView.context.resources.displayMetrics.density).roundToInt()
                recyclerView.layoutParams = params
                // The count title is formatted with 0 and the number of sources as its two
                // arguments.
                inflater.countText.text =
                    activity.getString(R.string.source_list_title_count, 0, sources.size)
                val builder = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_Material3_Dialog_Alert).apply {
                    setView(inflater.root)
                    setNegativeButton(2131886428, null)
                    setPositiveButton(R.string.cancel_action, null)
                }
                val plexDialog = builder.create()
                // The reference must be filled before show, because the show listener and the item
                // click listener read dRef.element when they run.
                dRef.element = plexDialog
                plexDialog.setOnShowListener(DialogShowListener(dRef, activity, adapter, inflater, pin))
                dRef.element.show()
            }
            // This branch is reached only on failure, since success is matched first.
            true -> {
                val err = result.exceptionOrNull()
                if (err is CancellationException) throw err
                // A failed Result always holds an exception, so this check only satisfies the
                // nullable type.
                if (err != null) {
                    AnalyticsEvents.trackSourceAddResult("plex", "connect", err)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.error_plex_invalid_pin, err.message ?: ""),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
