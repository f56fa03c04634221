/*
 * Connects a Plex source. Inside runCatching it sets the client's access token from the source
 * URL, refreshes the server resources, filters them by identifier and rejects an empty list. On
 * success, and only while the activity is alive, it inflates a selection dialog, gives the
 * adapter, click handler and show listener the same resources, binding and dialog holder, and
 * shows the dialog. On any caught failure it records an analytics event and shows a long toast.
 */
package app.ui.compose

import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsEvents
import app.analytics.getLocalizedString
import app.plex.PlexApiClient
import app.plex.PlexResourceMatcher
import app.ui.binding.DialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

final class PlexConnectCoroutine(
    private val activity: MediaSourceManageActivity,
    private val sourceUrl: String,
) {
    suspend fun run() {
        // The network calls and require throw inside runCatching, so each of their failures
        // reaches the failure branch below.
        val result = runCatching {
            PlexApiClient.setAccessToken(activity.plexClient, sourceUrl)

            // Load resources.

            val mapper = PlexResourceMatcher
            val resources = mapper.distinctByIdentifier(activity.plexClient.refreshResources())

            // An empty result counts as a failure.

            require(resources.isNotEmpty()) { getLocalizedString(R.string.plex_no_servers) }
            resources
        }

        // Show the dialog only while the activity is still alive.

        result.onSuccess { resources ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                val view = activity.getLayoutInflater().inflate(R.layout.dialog_plex_resource_selection, null, false)
                // These lookups throw outside runCatching, so a missing view propagates out of run
                // instead of showing the failure toast.
                val progress = ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.progressSaving)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.progressSaving)),
                    )
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewResources)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.recyclerViewResources)),
                    )
                val countText = ViewBindings.findChildViewById<TextView>(view, R.id.tvSelectionCount)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvSelectionCount)),
                    )
                // The inflated root must be a LinearLayout; any other root throws
                // ClassCastException.
                val layout = view as LinearLayout
                val binding = DialogBinding(layout, progress, recyclerView, countText)

                // The click handler needs the dialog before it exists, so it gets a mutable holder
                // that is filled once the dialog is built.
                val dialogRef = Ref.ObjectRef<AlertDialog>()
                val adapter = ResourceAdapter(
                    resources,
                    DialogItemClickHandler(binding, activity, resources, dialogRef),
                )
                recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext()))
                recyclerView.setAdapter(adapter)

                // Height fits one to four rows of 88 dp, and further rows scroll. For example, 6
                // resources at density 2.0 give 4 × 88 × 2 = 704 px.
                val visibleResources = resources.size.coerceIn(1, 4)
                val layoutParams = recyclerView.getLayoutParams()
                layoutParams.height =
                    (visibleResources * 88 * recyclerView.getContext().getResources().getDisplayMetrics().density).roundToInt()
                recyclerView.setLayoutParams(layoutParams)
                // The count starts at 0 selected out of the total.
                countText.setText(activity.getString(R.string.plex_resource_selected_count, 0, resources.size))

                val dialog = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_MelreLio_AlertDialog).apply {
                    setView(layout)
                    // With null listeners a click only dismisses the dialog, which is
                    // AlertDialog's default.
                    setNegativeButton(R.string.download_delete_cancel, null)
                    setPositiveButton(R.string.plex_connect_confirm, null)
                }.create()
                dialogRef.element = dialog
                // The show listener gets the same holder, adapter and binding, so it acts on this
                // dialog once it is shown.
                dialog.setOnShowListener(DialogShowListener(dialogRef, activity, adapter, binding, sourceUrl))

                (dialogRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property dialog has not been initialized"))
                    .show()
            }
        }

        // Unlike the success path, this branch does not check whether the activity is finishing.
        result.exceptionOrNull()?.let { error ->
            AnalyticsEvents.trackSourceAddResult("plex", "connect", error)
            // For an empty list this is the require message, and a null message shows as an empty
            // string in the toast.
            val message = error.message
            Toast.makeText(activity, activity.getString(R.string.plex_connect_failed, message ?: ""), Toast.LENGTH_LONG).show()
        }
    }
}
