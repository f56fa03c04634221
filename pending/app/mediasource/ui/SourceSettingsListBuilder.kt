/*
 * Fills a lazy list with a source's settings: an actions heading and action rows, then a
 * connection heading and one row per known detail. The connection section appears only when at
 * least one detail is known. The builder is itself a LazyListScope function, so it can be passed
 * wherever list content is expected. Every item has a fixed key, so rows keep their identity
 * across recompositions.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester

class SourceSettingsListBuilder(
    private val canEdit: Boolean,
    private val addressInfo: String?,
    private val accountInfo: String?,
    private val versionInfo: String?,
    private val focusRequester: FocusRequester,
    private val onAppearance: () -> Unit,
    private val onEdit: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onDelete: () -> Unit
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyListScope: androidx.compose.foundation.lazy.LazyListScope) {
        lazyListScope.item(key = "actions_heading", content = ActorViewModel.actionsHeading)
        val appearance = onAppearance
        // The appearance row is the only row bound to focusRequester.
        lazyListScope.item(key = "action_appearance") {
            FocusableButtonItem(
                focusRequester = focusRequester,
                onClick = appearance
            ).invoke()
        }
        // The edit row is added only when canEdit is true; the refresh and delete rows are always
        // added.
        if (canEdit) {
            val edit = onEdit
            lazyListScope.item(key = "action_edit") {
                ButtonItem(
                    onClick = edit
                ).invoke()
            }
        }
        val refresh = onRefresh
        lazyListScope.item(key = "action_refresh") {
            ActionItem(
                onClick = refresh
            ).invoke()
        }
        val delete = onDelete
        lazyListScope.item(key = "action_delete") {
            PrimaryItem(
                onClick = delete
            ).invoke()
        }
        val address = addressInfo
        val account = accountInfo
        val version = versionInfo
        // When address, account and version are all null, the heading is skipped too, so no empty
        // section appears. With only version set, the list gets the heading and one version row.
        if (address == null && account == null && version == null) {
            return
        }
        lazyListScope.item(key = "connection_heading", content = ActorViewModel.connectionHeading)
        if (address != null) {
            lazyListScope.item(key = "info_address") {
                LabelItem(value = address).invoke()
            }
        }
        if (account != null) {
            lazyListScope.item(key = "info_account") {
                LazyLabelItem(value = account).invoke()
            }
        }
        if (version != null) {
            lazyListScope.item(key = "info_version") {
                LazySecondaryLabelItem(value = version).invoke()
            }
        }
    }
}
