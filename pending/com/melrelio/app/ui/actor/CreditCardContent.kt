/*
 * Draws the content of a card about an actor, for use as the body of a Surface. The content is a
 * full-width column holding a header row and then a body text. The header row puts a title at the
 * start and, pushed to the end by a weighted spacer, a small hint text with an icon. The body text
 * is the profile's biography or, when that is blank, a summary built from subtitle, birthplace and
 * aliases using strings from the context. Each layout node is opened on the composer and later
 * closed by endNode, so the nesting follows the order of those calls.
 */
package com.melrelio.app.ui.actor

import app.analytics.StringResources
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt.padding_VpY3zN4
import androidx.compose.foundation.layout.RowKt.rowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt.fillMaxWidth
import androidx.compose.foundation.layout.SizeKt.size_3ABfNKs
import androidx.compose.foundation.layout.SpacerKt.Spacer
import androidx.compose.foundation.layout.internal.InlineClassHelperKt.throwIllegalArgumentException
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt.materializeModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt.colorResource
import androidx.compose.ui.res.PainterResources_androidKt.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt.getSp
import androidx.tv.material3.IconKt.Icon_ww6aTOc
import androidx.tv.material3.TextKt.Text__4IGK_g
import app.player.ui.ColorResourceHelper

/**
 * The context supplies the label strings and the profile supplies the body text. The current value
 * of highlightState picks the body color.
 */
class CreditCardContent(
    private val context: Context,
    private val profile: ActorProfile,
    private val highlightState: MutableState<Boolean>
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        `$this$Surface`: BoxScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // When shouldExecute reports nothing to redo, the whole body is skipped and the else
        // branch jumps to the group end, keeping the UI emitted last time.
        if (`$composer`.shouldExecute(
                `$changed` and 17 != 16,
                `$changed` and 1
            )
        ) {
            // The outer column is full width and padded, and its children are spaced 6 apart and
            // aligned to the start.
            var it = Modifier as Modifier
            it = fillMaxWidth(it, 1.0f)
            it = padding_VpY3zN4(it, 15f, 12f)
            val spacedBy = Arrangement.spacedBy_0680j_4(6f)
            val alignment = Alignment.Start
            val columnPolicy = columnMeasurePolicy(spacedBy, alignment, `$composer`, 6)
            val hashCodeCompose = `$composer`.compositeKeyHashCode.hashCode()
            val localMap = `$composer`.currentCompositionLocalMap
            val materialized = materializeModifier(`$composer`, it)
            val constructor = Bits.NodeFactory.create(ComposeUiNode, `$composer`)
            // On first composition a new layout node is created; on recomposition the existing
            // node is reused instead.
            if (`$composer`.inserting) {
                `$composer`.createNode(constructor)
            } else {
                `$composer`.useNode()
            }
            val updater = ColumnComposables.ColumnLayoutFactory.create(
                `$composer`,
                columnPolicy,
                `$composer`,
                localMap
            )
            // The composite key hash is written to the node only on insertion or when it differs
            // from the remembered value, which avoids redundant updates.
            if (`$composer`.inserting || `$composer`.rememberedValue() != hashCodeCompose) {
                Bits.NodeUpdater.update(hashCodeCompose, `$composer`, hashCodeCompose, updater)
            }
            Updater.set_impl(`$composer`, materialized, ComposeUiNode.SetModifier)
            // The header row is full width with vertically centred children, and holds the title,
            // a weighted spacer and a trailing hint group in that order.
            it = Modifier
            it = fillMaxWidth(it, 1.0f)
            val alignmentVertical = Alignment.CenterVertically
            val rowPolicy = rowMeasurePolicy(
                Arrangement.Start,
                alignmentVertical,
                `$composer`,
                48
            )
            val hashCodeCompose1 = `$composer`.compositeKeyHashCode.hashCode()
            val localMap1 = `$composer`.currentCompositionLocalMap
            val materialized1 = materializeModifier(`$composer`, it)
            val constructor1 = ComposeUiNode.Constructor
            // Each node opened here must be closed by a matching endNode, or later children attach
            // to the wrong parent.
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(constructor1)
            } else {
                `$composer`.useNode()
            }
            val updater2 = RowComposables.RowLayoutFactory.create(
                `$composer`,
                rowPolicy,
                `$composer`,
                localMap1
            )
            if (`$composer`.inserting || `$composer`.rememberedValue() != hashCodeCompose1) {
                Bits.NodeUpdater.update(hashCodeCompose1, `$composer`, hashCodeCompose1, updater2)
            }
            Updater.set_impl(`$composer`, materialized1, ComposeUiNode.SetModifier)
            // The title text is 14 sp and semibold.
            Text__4IGK_g(
                StringResources.getLocalizedString(2131886107),
                null,
                colorResource(2131099861, `$composer`),
                getSp(14),
                FontWeight.SemiBold,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                `$composer`,
                199680,
                0,
                131026
            )
            // Weighted spacer that pushes the trailing hint to the end of the row
            if (!(1.0f > 0.0)) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // A weight of 1 with fill set to true makes the spacer take all the width left over by
            // the title and the hint group.
            Spacer(`$composer`, LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true))
            // The trailing hint group is a nested row spaced 2 apart, holding a 12 sp hint text
            // and a 12-unit icon tinted with the same color resource as that text.
            val previousModifier3 = Modifier
            val alignmentVertical1 = Alignment.CenterVertically
            val rowPolicy1 = rowMeasurePolicy(
                Arrangement.spacedBy_0680j_4(2f),
                alignmentVertical1,
                `$composer`,
                54
            )
            val hashCodeCompose2 = `$composer`.compositeKeyHashCode.hashCode()
            val localMap2 = `$composer`.currentCompositionLocalMap
            val materialized2 = materializeModifier(`$composer`, previousModifier3)
            val constructor2 = ComposeUiNode.Constructor
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(constructor2)
            } else {
                `$composer`.useNode()
            }
            val updater3 = RowComposables.RowLayoutFactory.create(
                `$composer`,
                rowPolicy1,
                `$composer`,
                localMap2
            )
            if (`$composer`.inserting || `$composer`.rememberedValue() != hashCodeCompose2) {
                Bits.NodeUpdater.update(hashCodeCompose2, `$composer`, hashCodeCompose2, updater3)
            }
            Updater.set_impl(`$composer`, materialized2, ComposeUiNode.SetModifier)
            val textColor = colorResource(2131099848, `$composer`)
            Text__4IGK_g(
                StringResources.getLocalizedString(2131886836),
                null,
                textColor,
                getSp(12),
                FontWeight.Medium,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                `$composer`,
                199680,
                0,
                131026
            )
            val previousModifier2 = Modifier
            Icon_ww6aTOc(
                painterResource(2131231002, `$composer`),
                null,
                size_3ABfNKs(previousModifier2, 12f),
                colorResource(2131099848, `$composer`),
                `$composer`,
                432,
                0
            )
            // The first endNode closes the hint row and the second closes the header row, so the
            // body text below becomes a direct child of the column.
            `$composer`.endNode()
            `$composer`.endNode()
            val label = context
            val actorProfile = profile
            // The biography is trimmed first, so text made only of whitespace counts as empty and
            // takes the fallback.
            val displayText = actorProfile.biography.trim().toString()
            
            // Without a biography, fall back to a summary of subtitle, birthplace and aliases
            val text = if (displayText.length > 0) {
                // Line breaks become spaces so the biography reads as one paragraph.
                displayText.replace('\n', ' ')
            } else {
                // Each row is a localized label followed by its value, and is added only when that
                // value is present. With no subtitle, a blank place of birth and no aliases, the
                // list stays empty and the text is empty.
                val rows = ArrayList<String?>()
                val subtitle = formatActorSubtitle(label, actorProfile)
                if (subtitle != null) {
                    rows.add("${label.getString(2131886113)} $subtitle")
                }
                val placeOfBirth = actorProfile.placeOfBirth?.takeIf { 
                    it.isNotBlank() 
                }
                if (placeOfBirth != null) {
                    rows.add("${label.getString(2131886112)} $placeOfBirth")
                }
                if (actorProfile.aliases.isNotEmpty()) {
                    // Only the first three aliases are shown; for example, aliases A, B, C and D
                    // give "A / B / C".
                    val cleanAliases = actorProfile.aliases.take(3).joinToString(" / ")
                    rows.add("${label.getString(2131886110)} $cleanAliases")
                }
                // The rows are joined with a spaced middle dot, so a birthplace row and an alias
                // row become one line with the dot between them.
                rows.joinToString(" \u00b7 ")
            }
            
            // The body text is 12 sp. Reading highlightState.value during composition means a
            // change to the flag recomposes this content and swaps the color resource. The
            // highlighted color is the same resource as the title.
            Text__4IGK_g(
                text,
                null,
                ColorResourceHelper.colorResourceInGroup(
                    `$composer`,
                    if (highlightState.value) 841255378 else 841255991,
                    if (highlightState.value) 2131099861 else 2131099862,
                    `$composer`
                ),
                getSp(12),
                null,
                null,
                0L,
                null,
                getSp(16.5),
                2,
                false,
                3,
                0,
                null,
                null,
                `$composer`,
                3072,
                3126,
                119794
            )
            // This closes the outer column, matching the first node opened.
            `$composer`.endNode()
        } else {
            `$composer`.skipToGroupEnd()
        }
    }

}
