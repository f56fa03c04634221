package app.ui.shared

import android.content.Context
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.melrelio.app.data.model.MediaFolder
import app.aliyun.RowPolicyUpdater
import app.player.ui.ColorResourceHelper
import app.player.ui.ComposeGroupHelper
import app.ui.compose.UiFactory
import app.ui.lambdas.ScrollStateOrLiveRegionLambda
import com.melrelio.app.service.trakt.TraktDeviceState
import layouts.ColumnPolicyUpdater
import nodes.CompositeKeyHashUpdater
import nodes.NodeConstructor
import nodes.NodePolicyUpdater

/**
 * Composable lambda bodies: kind 0 renders the Trakt panel, any other kind
 * renders the content of a `Button` row showing the folder's name.
 */
class ComposableContentLambda(
    val kind: Int,
    val state: Any?,
    val payload: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * item is the Boolean showImage for kind 0 and the RowScope otherwise; changedArg carries
     * Compose's change flags for it.
     */
    override fun invoke(item: Any?, composerArg: Any?, changedArg: Any?): Any? = when (this.kind) {
        0 -> {
            val showImage = item as Boolean
            val composer = composerArg as Composer
            var changed = changedArg as Int
            // Zero in these bits means the caller left showImage's change state unknown, so the
            // composer is asked and 4 (changed) or 2 (same) is recorded.
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.changed(showImage)) 4 else 2)
            }
            // The body runs unless the flags report showImage unchanged and nothing forces a run;
            // otherwise skipToGroupEnd keeps the previous output.
            if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                val companion: Modifier = Modifier
                val panelModifier = companion.width(360.dp).testTag("trakt-panel")
                val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(11.dp), Alignment.CenterHorizontally, composer, 54)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnModifier = composer.materializeModifier(panelModifier)
                val columnConstructor = NodeConstructor.start(ComposeUiNode.Companion, composer)
                // A node is created on first insertion and reused afterwards; each one must be
                // closed by a matching endNode.
                if (composer.inserting) {
                    composer.createNode(columnConstructor)
                } else {
                    composer.useNode()
                }
                val setColumnHash = ColumnPolicyUpdater.update(composer, columnPolicy, composer, columnLocalMap)
                // The key hash is written only on insertion or when it differs from the remembered
                // one, so unchanged hashes cost no node update.
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    CompositeKeyHashUpdater.update(columnHash, composer, columnHash, setColumnHash)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                if (showImage) {
                    // The two branches use different group keys so their remembered slots are
                    // never mixed up when showImage flips.
                    composer.startReplaceGroup(1605077515)
                    Image(painterResource(2131231265, composer), "Trakt", companion.size(85.dp), null, null, 0.0f, null, composer, 432, 120)
                    val icon = painterResource(2131231263, composer)
                    val label = stringResource(2131887222, composer)
                    val sizeModifier = companion.size(40.75.dp)
                    val onPrimary = colorResource(2131099852, composer)
                    Image(icon, label, sizeModifier, null, null, 0.0f, BlendModeColorFilter(onPrimary, BlendMode.SrcIn), composer, 384, 56)
                    val accountName = (state as AccountInfo).displayName
                    // A null display name falls back to the literal "Trakt".
                    val traktTitle = accountName ?: "Trakt"
                    Text(traktTitle, null, colorResource(2131099861, composer), 17.sp, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                    Text(stringResource(2131887231, composer), null, colorResource(2131099861, composer).copy(alpha = 0.62f), 12.sp, null, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 130546)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1605823499)
                    val deviceState = payload as TraktDeviceState
                    // This stays null until the device state holds a code, and produceState is
                    // keyed on it.
                    val verificationUrl = deviceState.code?.buildVerificationUrl()
                    val stateChanged = composer.changed(deviceState)
                    var loader = composer.rememberedValue()
                    // A new loader is made whenever deviceState changes; since produceState
                    // restarts when a key changes, the image is reloaded for the new state.
                    if (stateChanged || loader === Composer.Empty) {
                        loader = DisposableEffectResult3(deviceState, null)
                        composer.updateRememberedValue(loader)
                    }
                    val imageBitmap: State<ImageBitmap?> = produceState(verificationUrl, loader as Function2<*, *, *>, composer)
                    val boxModifier = companion.size(190.dp)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(boxModifier)
                    val boxConstructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setBoxHash = NodePolicyUpdater.update(composer, boxPolicy, composer, boxLocalMap)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        CompositeKeyHashUpdater.update(boxHash, composer, boxHash, setBoxHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
                    // The image fades and scales in from 0.97 over 180 ms and out over 150 ms, and
                    // is shown only while the bitmap is non-null.
                    AnimatedVisibility(
                        imageBitmap.value != null,
                        null,
                        fadeIn(tween(180)) + scaleIn(tween(180), 0.97f),
                        fadeOut(tween(150)) + scaleOut(tween(150)),
                        null,
                        rememberComposableLambda(1600962973, FocusableMediaRowItemsCallback(0, imageBitmap), composer),
                        composer,
                        200064
                    )
                    // The error icon replaces the spinner only when there is no image and the
                    // state is terminal.
                    if (imageBitmap.value == null && deviceState.isTerminal()) {
                        composer.startReplaceGroup(-1960314813)
                        val icon = painterResource(2131231264, composer)
                        val sizeModifier = companion.size(64.25.dp, 57.75.dp).testTag("trakt-error")
                        val errorTint = colorResource(2131099849, composer)
                        Image(icon, null, sizeModifier, null, null, 0.0f, BlendModeColorFilter(errorTint, BlendMode.SrcIn), composer, 432, 56)
                        composer.endReplaceGroup()
                    } else {
                        if (imageBitmap.value == null) {
                            composer.startReplaceGroup(-1960053669)
                            var factory = composer.rememberedValue()
                            // The view factory is remembered once, so AndroidView keeps the same
                            // factory across recompositions.
                            if (factory === Composer.Empty) {
                                factory = UiFactory(2)
                                composer.updateRememberedValue(factory)
                            }
                            AndroidView(factory as (Context) -> View, companion.size(30.dp).testTag("trakt-loading"), null, composer, 54, 4)
                        } else {
                            // An empty group keeps the group structure the same shape whether or
                            // not the spinner is shown.
                            composer.startReplaceGroup(-1974517587)
                        }
                        composer.endReplaceGroup()
                    }
                    // This closes the box node opened with startReusableNode.
                    composer.endNode()
                    // Status text is chosen by enum ordinal, so reordering the phases changes the
                    // message; ordinals 0 and 2 share one string.
                    val statusRes = when (deviceState.phase.ordinal) {
                        0, 2 -> 2131887233
                        1 -> 2131887228
                        3 -> 2131887230
                        4 -> 2131887222
                        5 -> 2131887223
                        6 -> 2131887224
                        7 -> 2131887226
                        8 -> 2131887225
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val statusText = stringResource(statusRes, composer)
                    val statusColor = colorResource(2131099861, composer).copy(alpha = 0.72f)
                    val statusSize = 12.sp
                    val statusWeight = FontWeight.SemiBold
                    // The semantics block is created once and reused on every recomposition.
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock === Composer.Empty) {
                        semanticsBlock = ScrollStateOrLiveRegionLambda(1)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    Text(statusText, companion.semantics(false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit).testTag("trakt-status"), statusColor, statusSize, statusWeight, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130512)
                    val code = deviceState.code
                    // An empty group with a key one less than the code branch keeps the slot
                    // layout stable when the code appears or disappears.
                    if (code == null) {
                        composer.startReplaceGroup(1608187124)
                    } else {
                        composer.startReplaceGroup(1608187125)
                        val userCode = code.userCode
                        val onSurface = colorResource(2131099861, composer)
                        // The user code is monospaced with 2.5 sp letter spacing so each character
                        // stays distinct.
                        Text(userCode, companion.testTag("trakt-user-code"), onSurface, 19.sp, FontWeight.Bold, FontFamily.Monospace, 2.5.sp, null, 0L, 0, false, 0, 0, null, null, composer, 12782640, 0, 130832)
                        val codePolicy = columnMeasurePolicy(Arrangement.spacedBy(3.dp), Alignment.CenterHorizontally, composer, 54)
                        val codeHash = composer.compositeKeyHashCode.hashCode()
                        val codeLocalMap = composer.currentCompositionLocalMap
                        val codeModifier = composer.materializeModifier(companion)
                        val codeConstructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(codeConstructor)
                        } else {
                            composer.useNode()
                        }
                        val setCodeHash = ColumnPolicyUpdater.update(composer, codePolicy, composer, codeLocalMap)
                        if (composer.inserting || composer.rememberedValue() != codeHash) {
                            CompositeKeyHashUpdater.update(codeHash, composer, codeHash, setCodeHash)
                        }
                        Updater<ComposeUiNode>(composer).set(codeModifier, ComposeUiNode.SetModifier)
                        Text(stringResource(2131887220, composer), null, colorResource(2131099861, composer).copy(alpha = 0.5f), 10.sp, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                        val verificationText = code.verificationUrl
                        val dimmedUrlColor = colorResource(2131099861, composer).copy(alpha = 0.76f)
                        Text(verificationText, null, dimmedUrlColor, 10.sp, FontWeight.Medium, FontFamily.Monospace, 0L, TextAlign.Center, 0L, 0, false, 2, 0, null, null, composer, 199680, 3072, 122258)
                        composer.endNode()
                    }
                    // This closes the code group; the next call closes the group opened for the
                    // not-showImage branch.
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                }
                // This closes the outer 360 dp column node.
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            val rowScope = item as RowScope
            val composer = composerArg as Composer
            val changed = changedArg as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                val rowVerticalAlignment = Alignment.CenterVertically
                val spacing = Arrangement.spacedBy(8.dp)
                val companion: Modifier = Modifier
                val rowPolicy = rowMeasurePolicy(spacing, rowVerticalAlignment, composer, 54)
                val rowHash = composer.compositeKeyHashCode.hashCode()
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowModifier = composer.materializeModifier(companion)
                val rowConstructor = NodeConstructor.start(ComposeUiNode.Companion, composer)
                if (composer.inserting) {
                    composer.createNode(rowConstructor)
                } else {
                    composer.useNode()
                }
                val setRowHash = RowPolicyUpdater.update(composer, rowPolicy, composer, rowLocalMap)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    CompositeKeyHashUpdater.update(rowHash, composer, rowHash, setRowHash)
                }
                Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                // folder may be null, and then the fallback string is shown.
                val folder = state as MediaFolder?
                ComposeGroupHelper.FolderIcon(folder, 24, composer, 48)
                var title: String? = null
                if (folder != null) {
                    // The Plex resource name wins over the folder title; when both are null the
                    // string resource is used.
                    title = folder.plexResource?.name ?: folder.title
                }
                val text = if (title == null) {
                    composer.startReplaceGroup(-1233781478)
                    stringResource(2131887238, composer)
                } else {
                    composer.startReplaceGroup(-1233783307)
                    title
                }
                composer.endReplaceGroup()
                // weight(1, fill = false) lets a long title shrink and ellipsize instead of
                // pushing the arrow out of the row.
                Text(text, with(rowScope) { companion.weight(1.0f, false) }, 0L, 14.sp, FontWeight.SemiBold, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 199680, 3120, 120788)
                val arrow = painterResource(2131231267, composer)
                val arrowModifier = companion.size(9.dp)
                val groupKey: Int
                val colorRes: Int
                // payload holds a Boolean state that picks the arrow tint; each tint reads its
                // color under its own group key.
                if ((payload as MutableState<*>).value as Boolean) {
                    groupKey = -1233770501
                    colorRes = 2131099836
                } else {
                    groupKey = -1233769702
                    colorRes = 2131099862
                }
                Icon(arrow, null, arrowModifier, ColorResourceHelper.groupedColorResource(composer, groupKey, colorRes, composer), composer, 432, 0)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
