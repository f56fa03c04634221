/*
 * Lays out a landing banner, a header and an item list inside a BoxWithConstraints, choosing one
 * of three arrangements from the size left after the paddings. invoke first works out that inner
 * size and picks a PlayerSession from it. It converts the two shared width states from pixels to
 * dp and derives a preview height from them. It then emits a root box whose graphics layer is
 * built from offsetAnimatable. Inside that box, a when on the session ordinal emits either a
 * scrolling column, a scrolling box holding a header above a banner-and-list row, or a row with a
 * fixed-width banner panel beside a scrolling list.
 */
package app.sources

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.SourceComponents
import components.StateCallbackLambda
import shared.FloatStateLambda
import kotlin.NoWhenBranchMatchedException
import kotlin.comparisons.maxOf
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * Content of a BoxWithConstraints that places the landing banner, the header and the item list
 * either in one column or side by side, depending on the space left inside the paddings.
 */
class BoxWithConstraintsContent(
    val paddingStart: Dp,
    val paddingEnd: Dp,
    val paddingTop: Dp,
    val paddingBottom: Dp,
    val density: Density,
    val offsetAnimatable: Animatable<Float, *>,
    val primaryWidthState: MutableFloatState,
    val secondaryWidthState: MutableFloatState,
    val scale: Float,
    val theme: ProviderState,
    val panelState: SourceLandingBanner,
    val items: List<Any?>
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    /**
     * Remembered slots come back as Any?, so they are cast to the graphics-layer block type and to
     * the (Any?) -> Unit callback types that the item list takes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int
    ) {
        // When the low two bits of changed are zero, the caller has not said whether scope
        // changed. The composer is then asked, and the result is recorded as 4 for changed or 2
        // for unchanged.
        var dirty = changed
        if((dirty and 6) == 0) {
            dirty = dirty or if(composer.changed(scope))
                4
            else
                2
        }
        // The body is skipped only when the masked value is exactly 18: bit 16 set, the scope
        // recorded as unchanged (2) and bit 0 clear. For example, changed = 16 with an unchanged
        // scope gives dirty 18 and skips. Changed = 0 gives dirty 2, and the body runs.
        if(composer.shouldExecute(parametersChanged = (dirty and 19) != 18, flags = dirty and 1)) {
            // Paddings are taken off the incoming constraints and clamped at 0dp, so oversized
            // paddings yield 0 rather than a negative size. For example, maxWidth 400dp with 24dp
            // start and end leaves 352dp.
            val totalWidth: Dp = (scope.maxWidth - paddingStart - paddingEnd).coerceAtLeast(0.dp)
            val totalHeight: Dp = (scope.maxHeight - paddingTop - paddingBottom).coerceAtLeast(0.dp)
            // Tall space gets one column, short space the compact split, wide space the split.
            val currentSession: PlayerSession = if(totalWidth <= totalHeight) {
                PlayerSession.COLUMN
            } else if(totalHeight < 500.dp) {
                // This branch is reached only when the width exceeds the height. For example,
                // 800dp by 400dp picks the compact split because the height is under 500dp.
                PlayerSession.COMPACT_SPLIT
            } else if(totalWidth >= 700.dp) {
                // For example, 900dp by 600dp picks the split: it is wider than tall, at least
                // 500dp tall and at least 700dp wide.
                PlayerSession.SPLIT
            } else {
                // A space wider than tall, at least 500dp high but under 700dp wide, falls back to
                // the column; for example, 650dp by 550dp.
                PlayerSession.COLUMN
            }
            // The state holds pixels, so density converts it to dp. At density 2, a stored 600f
            // becomes 300dp.
            val resolvedPrimaryWidth: Dp = density.run {
                primaryWidthState.floatValue.toDp()
            }
            val resolvedSecondaryWidth: Dp = density.run {
                secondaryWidthState.floatValue.toDp()
            }
            // The secondary width is taken from the primary width and the result clamped at zero.
            // For example, 300dp and 50dp give 250dp, while 40dp and 50dp give 0dp.
            val resolvedPreviewHeight: Dp = (resolvedPrimaryWidth - resolvedSecondaryWidth).coerceAtLeast(0.dp)
            val rootModifier: Modifier = Modifier.fillMaxSize()
            // The layer block is rebuilt only when a different Animatable instance arrives or the
            // slot is still empty. Otherwise the same block object is reused across
            // recompositions.
            val animatableChanged = composer.changedInstance(offsetAnimatable)
            var layerBlock = composer.rememberedValue()
            if(animatableChanged || layerBlock === Composer.Empty) {
                layerBlock = AnimatableLayerLambda(0, offsetAnimatable)
                composer.updateRememberedValue(layerBlock)
            }
            val layeredModifier: Modifier = rootModifier.graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit)
            // The root box stacks its children from the top-start corner. This policy and the
            // modifier above are applied to the node emitted just below.
            val rootPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val rootHash = composer.compositeKeyHashCode.hashCode()
            val rootLocals = composer.currentCompositionLocalMap
            val rootMaterialized = composer.materializeModifier(layeredModifier)
            val rootFactory = ComposeUiNode.Constructor
            // Every node follows the same sequence. Open a reusable node, then create it on first
            // insertion or reuse the existing one. Next set the measure policy and composition
            // locals, then the composite key hash, and apply the materialized modifier last. Each
            // open must be matched by an endNode later.
            composer.startReusableNode()
            if(composer.inserting) {
                composer.createNode(rootFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rootPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rootLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val rootSetHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // one, so unchanged nodes are not updated again.
            if(composer.inserting || composer.rememberedValue() != rootHash) {
                composer.updateRememberedValue(rootHash)
                composer.apply(rootHash, rootSetHash)
            }
            Updater<ComposeUiNode>(composer).set(rootMaterialized, ComposeUiNode.SetModifier)
            // Dispatches on the declaration order of PlayerSession.
            when(currentSession.ordinal) {
                0 -> {
                    // Each branch runs inside its own replace group with a distinct key. Switching
                    // layouts therefore replaces the previous branch's slots and nodes instead of
                    // matching them positionally.
                    composer.startReplaceGroup(1_107_073_598)
                    // The scroll state is remembered in this branch's group, so scroll position
                    // survives recomposition while this layout stays selected.
                    val scrollModifier: Modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState(composer))
                    val sideInset: Dp = 18.dp * scale
                    val columnModifier: Modifier = scrollModifier.padding(
                        start = paddingStart + sideInset,
                        top = paddingTop,
                        end = paddingEnd + sideInset,
                        bottom = paddingBottom + 24.dp
                    )
                    // The outer column centres its children horizontally and scrolls. Its side
                    // padding adds 18dp times scale to the given paddings, and its bottom padding
                    // adds an extra 24dp. For example, at scale 1.5 each side gains 27dp.
                    val outerPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
                    val outerHash = composer.compositeKeyHashCode.hashCode()
                    val outerLocals = composer.currentCompositionLocalMap
                    val outerMaterialized = composer.materializeModifier(columnModifier)
                    val outerFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if(composer.inserting) {
                        composer.createNode(outerFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(outerPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(outerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val outerSetHash = ComposeUiNode.SetCompositeKeyHash
                    if(composer.inserting || composer.rememberedValue() != outerHash) {
                        composer.updateRememberedValue(outerHash)
                        composer.apply(outerHash, outerSetHash)
                    }
                    Updater<ComposeUiNode>(composer).set(outerMaterialized, ComposeUiNode.SetModifier)
                    // The inner column is capped at 560dp wide and fills any narrower width, so on
                    // wide screens the content stays a centred strip.
                    val innerModifier: Modifier = Modifier.widthIn(max = 560.dp).fillMaxWidth()
                    val innerPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val innerHash = composer.compositeKeyHashCode.hashCode()
                    val innerLocals = composer.currentCompositionLocalMap
                    val innerMaterialized = composer.materializeModifier(innerModifier)
                    val innerFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if(composer.inserting) {
                        composer.createNode(innerFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(innerPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(innerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val innerSetHash = ComposeUiNode.SetCompositeKeyHash
                    if(composer.inserting || composer.rememberedValue() != innerHash) {
                        composer.updateRememberedValue(innerHash)
                        composer.apply(innerHash, innerSetHash)
                    }
                    Updater<ComposeUiNode>(composer).set(innerMaterialized, ComposeUiNode.SetModifier)
                    // The header is wrapped in a small replace group of its own, with a fixed 48dp
                    // height that includes 6dp of bottom padding.
                    composer.startReplaceGroup(-264_571_906)
                    SourceComponents.header(theme, Modifier.height(48.dp).padding(bottom = 6.dp), composer, 48)
                    composer.endReplaceGroup()
                    // The banner uses the regular style at full width, with 18dp of space below it
                    // before the list.
                    SourceComponents.landingBanner(
                        panelState,
                        BannerStyle.REGULAR,
                        scale,
                        theme,
                        Modifier.fillMaxWidth().padding(bottom = 18.dp),
                        false,
                        composer,
                        24624,
                        32
                    )
                    // Remembered values are read back by position. The primary callback must
                    // therefore stay before the secondary one, and both must stay after the scroll
                    // state, or cached objects would land in the wrong slots. Both are created
                    // once, when their slot is empty.
                    var primaryCallback = composer.rememberedValue()
                    if(primaryCallback === Composer.Empty) {
                        primaryCallback = FloatStateLambda(1, primaryWidthState)
                        composer.updateRememberedValue(primaryCallback)
                    }
                    var secondaryCallback = composer.rememberedValue()
                    if(secondaryCallback === Composer.Empty) {
                        secondaryCallback = StateCallbackLambda(1, secondaryWidthState)
                        composer.updateRememberedValue(secondaryCallback)
                    }
                    // In this layout the list gets no modifier of its own and is sized by the
                    // inner column.
                    SourceComponents.itemList(
                        items,
                        scale,
                        theme,
                        primaryCallback as (Any?) -> Unit,
                        secondaryCallback as (Any?) -> Unit,
                        null,
                        composer,
                        221184,
                        64
                    )
                    // These two calls close the inner column and then the outer column. The root
                    // box is closed after the when.
                    composer.endNode()
                    composer.endNode()
                    composer.endReplaceGroup()
                }

                1 -> {
                    composer.startReplaceGroup(1_109_424_483)
                    // The banner height is the preview height but never under 180dp. A 250dp
                    // preview stays 250dp, while a 120dp preview is raised to 180dp.
                    val previewWidth: Dp = maxOf(resolvedPreviewHeight, 180.dp)
                    val scrollModifier: Modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState(composer))
                    val gap: Dp = 48.dp
                    val verticalInset: Dp = 24.dp
                    // Both sides get 48dp beyond the paddings and top and bottom get 24dp. The
                    // minimum height is the inner height less 48dp, so the centred content fills
                    // at least most of the screen even when short.
                    val editorModifier: Modifier = scrollModifier.padding(
                        start = paddingStart + gap,
                        top = paddingTop + verticalInset,
                        end = paddingEnd + gap,
                        bottom = paddingBottom + verticalInset
                    ).heightIn(min = (totalHeight - gap).coerceAtLeast(0.dp))
                    // The box centres its single column child inside the scrolling area.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(editorModifier)
                    val boxFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if(composer.inserting) {
                        composer.createNode(boxFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val boxSetHash = ComposeUiNode.SetCompositeKeyHash
                    if(composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash)
                        composer.apply(boxHash, boxSetHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
                    // The column puts 14dp between the header and the banner-and-list row.
                    val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(14.dp), Alignment.Start, composer, 6)
                    val columnHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materializeModifier(Modifier)
                    val columnFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if(composer.inserting) {
                        composer.createNode(columnFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val columnSetHash = ComposeUiNode.SetCompositeKeyHash
                    if(composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, columnSetHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(834_662_336)
                    // The header height here equals the 48dp gap rather than the fixed 48dp used
                    // in the single-column layout.
                    SourceComponents.header(theme, Modifier.height(gap), composer, 48)
                    composer.endReplaceGroup()
                    // The row separates the banner and the list by the same 48dp gap and aligns
                    // them at the top.
                    val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(gap), Alignment.Top, composer, 54)
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materializeModifier(Modifier)
                    val rowFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if(composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val rowSetHash = ComposeUiNode.SetCompositeKeyHash
                    if(composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash)
                        composer.apply(rowHash, rowSetHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
                    val bannerStyle: BannerStyle = BannerStyle.LARGE
                    // The banner is pushed down by the secondary width in dp and capped at 520dp
                    // wide.
                    val bannerModifier: Modifier = Modifier.padding(top = resolvedSecondaryWidth).widthIn(max = 520.dp)
                    if(!(1.0f > 0.0)) {
                        throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 without fill lets the banner take the row width left after the
                    // 440dp list and the gap. Its height is forced to previewWidth.
                    SourceComponents.landingBanner(
                        panelState,
                        bannerStyle,
                        scale,
                        theme,
                        bannerModifier.then(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), false))
                            .height(previewWidth),
                        false,
                        composer,
                        48,
                        32
                    )
                    var primaryCallback = composer.rememberedValue()
                    if(primaryCallback === Composer.Empty) {
                        // These listener objects are remembered separately from those of the other
                        // layouts, because each branch keeps its own slots.
                        primaryCallback = PrimaryWidthListener(primaryWidthState)
                        composer.updateRememberedValue(primaryCallback)
                    }
                    var secondaryCallback = composer.rememberedValue()
                    if(secondaryCallback === Composer.Empty) {
                        secondaryCallback = SecondaryWidthListener(secondaryWidthState)
                        composer.updateRememberedValue(secondaryCallback)
                    }
                    // The list is 440dp wide. Its top padding is half the amount by which the
                    // banner height was raised, which centres it against the banner. For example,
                    // a 120dp preview raised to 180dp gives 30dp, while a 250dp preview gives 0dp.
                    SourceComponents.itemList(
                        items,
                        scale,
                        theme,
                        primaryCallback as (Any?) -> Unit,
                        secondaryCallback as (Any?) -> Unit,
                        Modifier.width(440.dp).padding(
                            top = ((previewWidth - resolvedPreviewHeight) / 2.0f).coerceAtLeast(0.dp)
                        ),
                        composer,
                        221184,
                        0
                    )
                    // Three nodes were opened in this branch: the row, then the column, then the
                    // centred box. They are closed in that order.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                    composer.endReplaceGroup()
                }

                2 -> {
                    composer.startReplaceGroup(1_112_276_700)
                    val edgeSpacing: Dp = 12.dp
                    val minBannerHeight: Dp = 190.dp
                    // The banner aims for the preview height but never less than 190dp.
                    val bannerTargetHeight: Dp = maxOf(resolvedPreviewHeight, minBannerHeight)
                    // Everything fits when 12dp at both ends plus the banner and the secondary
                    // offset stay within the inner height. For example, 24 + 250 + 50 = 324dp fits
                    // in 450dp but not in 300dp.
                    val fitsVertically: Boolean =
                        2 * edgeSpacing + (bannerTargetHeight + resolvedSecondaryWidth) <= totalHeight
                    // When everything fits, the banner block is centred and then shifted down by
                    // the secondary width. With 450dp, a 250dp banner and 50dp: (450 − 250 − 50) /
                    // 2 + 50 = 125dp. When it does not fit, the top is 12 + 50 = 62dp.
                    val bannerTop: Dp = if(fitsVertically) {
                        ((totalHeight - bannerTargetHeight - resolvedSecondaryWidth) / 2.0f + resolvedSecondaryWidth)
                            .coerceAtLeast(edgeSpacing)
                    } else {
                        edgeSpacing + resolvedSecondaryWidth
                    }
                    // When it does not fit, the banner takes what remains below its top less 12dp,
                    // but at least 190dp. For example, 300 − 62 − 12 = 226dp.
                    val bannerHeight: Dp = if(fitsVertically)
                        bannerTargetHeight
                    else
                        maxOf(totalHeight - bannerTop - edgeSpacing, minBannerHeight)
                    // The list top lines up with the banner centre offset, without the secondary
                    // shift. In the fitting example: (250 − 250) / 2 + (125 − 50) = 75dp.
                    // Otherwise it is 12dp.
                    val listTop: Dp = if(fitsVertically)
                        ((bannerTargetHeight - resolvedPreviewHeight) / 2.0f + (bannerTop - resolvedSecondaryWidth))
                            .coerceAtLeast(edgeSpacing)
                    else
                        edgeSpacing
                    val sideInset: Dp = 16.dp
                    // The row keeps the given paddings and adds 16dp on each side. It fills the
                    // whole box without scrolling; only the list side scrolls.
                    val rowModifier: Modifier = Modifier.fillMaxSize().padding(
                        start = paddingStart + sideInset,
                        top = paddingTop,
                        end = paddingEnd + sideInset,
                        bottom = paddingBottom
                    )
                    val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(20.dp), Alignment.Top, composer, 54)
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materializeModifier(rowModifier)
                    val rowFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if(composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val rowSetHash = ComposeUiNode.SetCompositeKeyHash
                    if(composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash)
                        composer.apply(rowHash, rowSetHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
                    // The panel-style banner has a fixed 300dp width and the computed top and
                    // height. It does not scroll, because it sits directly in the row.
                    SourceComponents.landingBanner(
                        panelState,
                        BannerStyle.PANEL,
                        scale,
                        theme,
                        Modifier.padding(top = bannerTop).width(300.dp).height(bannerHeight),
                        true,
                        composer,
                        48,
                        0
                    )
                    if(!(1.0f > 0.0)) {
                        throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill makes the list box take all the row width left after the
                    // 300dp banner and 20dp spacing. The box fills the height and scrolls
                    // vertically.
                    val listBoxModifier: Modifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState(composer))
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(listBoxModifier)
                    val boxFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if(composer.inserting) {
                        composer.createNode(boxFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val boxSetHash = ComposeUiNode.SetCompositeKeyHash
                    if(composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash)
                        composer.apply(boxHash, boxSetHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
                    var primaryCallback = composer.rememberedValue()
                    if(primaryCallback === Composer.Empty) {
                        primaryCallback = PrimaryWidthCallback(primaryWidthState)
                        composer.updateRememberedValue(primaryCallback)
                    }
                    var secondaryCallback = composer.rememberedValue()
                    if(secondaryCallback === Composer.Empty) {
                        secondaryCallback = SecondaryWidthCallback(secondaryWidthState)
                        composer.updateRememberedValue(secondaryCallback)
                    }
                    // This list is given a fixed 1.0f where the other layouts pass scale. It fills
                    // the box width, and its padding uses the computed listTop and 12dp at the
                    // bottom.
                    SourceComponents.itemList(
                        items,
                        1.0f,
                        theme,
                        primaryCallback as (Any?) -> Unit,
                        secondaryCallback as (Any?) -> Unit,
                        Modifier.fillMaxWidth().padding(top = listTop, bottom = edgeSpacing),
                        composer,
                        221568,
                        0
                    )
                    // These two calls close the scrolling box and then the row, which were opened
                    // in that order in this branch.
                    composer.endNode()
                    composer.endNode()
                    composer.endReplaceGroup()
                }

                else -> {
                    // Any ordinal past 2 opens and closes an empty group, so the groups stay
                    // balanced, then throws.
                    composer.startReplaceGroup(589_905_153)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
            // Closes the root box opened before the when. Every branch that returns normally has
            // already closed its own nodes.
            composer.endNode()
        } else {
            // When nothing relevant changed, the composer keeps the previously emitted tree for
            // this group.
            composer.skipToGroupEnd()
        }
    }
}
