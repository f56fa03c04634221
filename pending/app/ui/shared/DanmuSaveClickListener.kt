/*
 * Handles the save button of the danmu provider dialog. It reads the label, title and URL fields
 * and builds a DanmuProviderConfig from them. Only when that config's normalizedApiUrl is
 * non-blank does it write the config into the stored provider list, mark it selected if nothing is
 * selected yet, refresh the settings activity and close the dialog. Otherwise it leaves the dialog
 * open with an error on the URL field.
 */
package app.ui.shared

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig
import com.melrelio.app.ui.player.danmu.DanmuProviderStore
import com.melrelio.app.ui.player.danmu.DanmuProviderType

import java.util.UUID

class DanmuSaveClickListener(
    private val labelInput: AutoCompleteTextView,
    private val titleInput: EditText,
    private val urlInput: EditText,
    private val dialog: AlertDialog,
    private val settingsActivity: DanmuSettingsActivity,
    private val existingItem: DanmuProviderConfig?,
    private val labelItems: ArrayList<String>,
    private val danmuItems: List<DanmuProviderType>
) : View.OnClickListener {

    override fun onClick(view: View) {
        val label = labelInput.text.toString()
        // The label's position in labelItems is used as an index into danmuItems, so the two lists
        // must be in the same order.
        val index = labelItems.indexOf(label)
        // A label not in the list (indexOf gives -1, for example typed free text) falls back to
        // the first provider type, so danmuItems must not be empty.
        val typeIndex = if (index < 0) {
            0
        } else {
            index
        }
        // Editing keeps the existing id so the save replaces that entry, and a new entry gets a
        // random UUID.
        val providerId = existingItem?.id ?: UUID.randomUUID().toString()
        val title = titleInput.text
        val titleText = (if (title != null) {
            title.toString()
        } else {
            ""
        }).trim()
        // A blank title falls back to the type's displayName, so "  " trims to "" and the type
        // name is used.
        val providerName = if (titleText.isEmpty()) {
            danmuItems[typeIndex].displayName
        } else {
            titleText
        }
        val providerType = danmuItems[typeIndex]
        val url = urlInput.text
        val urlText = (if (url != null) {
            url.toString()
        } else {
            ""
        }).trim()
        val danmuProviderConfig = DanmuProviderConfig(providerId, providerName, providerType, urlText)
        val apiUrl = danmuProviderConfig.normalizedApiUrl
        // A null or blank normalized URL skips saving and falls through to the field error below.
        if (apiUrl != null && !apiUrl.isBlank()) {
            val danmuProviders = DanmuProviderStore.loadProviders(settingsActivity).toMutableList()
            // Replace an existing provider with the same id, otherwise append it
            val position = danmuProviders.indexOfFirst { provider ->
                provider.id == danmuProviderConfig.id
            }
            if (position >= 0) {
                danmuProviders[position] = danmuProviderConfig
            } else {
                danmuProviders.add(danmuProviderConfig)
            }
            DanmuProviderStore.saveProviders(settingsActivity, danmuProviders)
            // A stored selection is never overwritten; only an empty one is filled with this
            // provider.
            val selectedProviderId = DanmuProviderStore.getSelectedProviderId(settingsActivity)
            if (selectedProviderId.isBlank()) {
                DanmuProviderStore.setSelectedProviderId(settingsActivity, danmuProviderConfig.id)
            }
            settingsActivity.refreshItems()
            dialog.dismiss()
            // Returning here keeps the URL error from being set after a successful save.
            return
        }
        // The dialog stays open so the user can correct the URL.
        urlInput.error = settingsActivity.getString(R.string.danmu_provider_url)
    }
}
