/*
 * Builds the actor profile screen as a Compose lambda: a vertically scrolling column holding a
 * header row (image, name, optional description and department label), an optional two-cell
 * details block, an optional bullet list and an optional alias section. Every value it shows is
 * fixed in the constructor, so a new instance is needed to show different data. invoke emits the
 * layout nodes directly on the Composer, and each createNode or useNode must be closed by a
 * matching endNode in the same order. Each optional section sits in its own replace group, and
 * empty branches open and close a group too, so the group structure stays aligned when a section
 * appears or disappears.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrelio.app.ui.account.AccountUtilsKt
import app.compose.util.ComposeHelper
import garrofen.ColumnNodeUpdater
import garrofen.ParcelListWriter
import app.compose.layout.LayoutHelper
import nodes.ComposeNodeFactory
import app.format.ActorViews

/** Renders the actor profile content: header, detail columns, bullet lines and aliases. */
class ContentRenderer(
        val firstDetail: String?,
        val secondDetail: String?,
        val bulletLines: List<String>,
        val item: ActorProfile,
        val title: String,
        val subtitle: String,
        val footnote: String?,
        val titleColor: Color,
        val description: String?,
        val descriptionColor: Color,
        val context: Context,
        val labelColor: Color,
        val dividerColor: Color,
        val accentColor: Color,
        val secondaryColor: Color
) : Function2<Composer, Int, Unit> {
    /**
     * Runs once per composition of this lambda; `changed` carries the caller's change bits for
     * this invocation.
     */
    override fun invoke(composer: Composer, changed: Int) {
      // `changed and 3 != 2` parses as `(changed and 3) != 2`, because infix calls bind tighter
      // than equality. When the low two bits equal 2, shouldExecute may return false, and the else
      // branch skips the whole body so the previous output is reused.
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      // Width is the parent's full width less 22dp on each side, so children get 44dp less than
      // the screen. The scroll state is remembered, so the scroll position survives recomposition.
      val contentModifier = Modifier.fillMaxWidth(1.0f).verticalScroll(rememberScrollState(), true).padding(horizontal = 22.dp).padding(top = 4.dp, bottom = 28.dp)
      // The 20dp spacing separates the top-level sections: header, details block, bullets and
      // aliases. A section whose condition is false emits no node, so it adds no gap.
      val contentPolicy = columnMeasurePolicy(Arrangement.spacedBy(20.dp), Alignment.Start, composer, 6)
      val contentKeyHash = composer.compositeKeyHashCode.hashCode()
      val contentLocals = composer.currentCompositionLocalMap
      val contentMaterialized = composer.materializeModifier(contentModifier)
      val contentFactory = ComposeNodeFactory.create(ComposeUiNode.Companion, composer)
      // When the composer is inserting, a fresh layout node is created. Otherwise the node already
      // in the slot table is reused. The same pattern repeats for every column and row below.
      when(composer.inserting) {
              true  -> composer.createNode(contentFactory)
              false -> composer.useNode()
      }
      // Pushes the measure policy and composition locals into the node. The returned setter is
      // applied only under the condition on the next line.
      val contentKeyHashSetter = ColumnNodeUpdater.applyColumnNodeUpdates(composer, contentPolicy, composer, contentLocals)
      // Re-applies the key hash only on first insertion or when the remembered value differs from
      // the current compositeKeyHashCode, so an unchanged node is not touched again.
      when(composer.inserting || composer.rememberedValue() != contentKeyHash) {
              true  -> ComposeHelper.rememberAndApply(contentKeyHash, composer, contentKeyHash, contentKeyHashSetter)
              false -> {}
      }
      // The modifier is set after the policy, so scroll and padding apply to the node that now
      // holds the column policy.
      Updater<ComposeUiNode>(composer).set(contentMaterialized, ComposeUiNode.SetModifier)
      // Header row: the image and the name column are centred vertically and separated by 16dp.
      val headerPolicy = rowMeasurePolicy(Arrangement.spacedBy(16.dp), Alignment.CenterVertically, composer, 54)
      val headerKeyHash = composer.compositeKeyHashCode.hashCode()
      val headerLocals = composer.currentCompositionLocalMap
      val headerMaterialized = composer.materializeModifier(Modifier)
      composer.startReusableNode()
      val headerFactory = ComposeUiNode.Constructor
      when(composer.inserting) {
              true  -> composer.createNode(headerFactory)
              false -> composer.useNode()
      }
      val headerKeyHashSetter = ParcelListWriter.updateRow(composer, headerPolicy, composer, headerLocals)
      when(composer.inserting || composer.rememberedValue() != headerKeyHash) {
              true  -> ComposeHelper.rememberAndApply(headerKeyHash, composer, headerKeyHash, headerKeyHashSetter)
              false -> {}
      }
      Updater<ComposeUiNode>(composer).set(headerMaterialized, ComposeUiNode.SetModifier)
      // The image receives both title and subtitle plus the footnote, and 68.0F is passed as a
      // fixed value. It is the first child of the header row.
      ActorViews.ActorImage(title, subtitle, 68.0F, null, footnote, composer, 384)
      // Weight 1 gives the name column all width left in the header row after the image and the
      // 16dp gap.
      val nameWeight = Modifier.weight(1.0F)
      val namePolicy = columnMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Start, composer, 6)
      val nameKeyHash = composer.compositeKeyHashCode.hashCode()
      val nameLocals = composer.currentCompositionLocalMap
      val nameMaterialized = composer.materializeModifier(nameWeight)
      val nameFactory = ComposeUiNode.Constructor
      composer.startReusableNode()
      when(composer.inserting) {
              true  -> composer.createNode(nameFactory)
              false -> composer.useNode()
      }
      val nameKeyHashSetter = ColumnNodeUpdater.applyColumnNodeUpdates(composer, namePolicy, composer, nameLocals)
      when(composer.inserting || composer.rememberedValue() != nameKeyHash) {
              true  -> ComposeHelper.rememberAndApply(nameKeyHash, composer, nameKeyHash, nameKeyHashSetter)
              false -> {}
      }
      Updater<ComposeUiNode>(composer).set(nameMaterialized, ComposeUiNode.SetModifier)
      // The subtitle, not the title, is drawn as the bold 22sp name line.
      BasicText(subtitle, null, TextStyle(color = titleColor, fontSize = 22.sp, fontWeight = FontWeight.Bold), 0, false, 0, 0, composer, 0, 1018)
      // A null or blank description (for example "  ") draws nothing. Only an empty group is
      // recorded, so switching between the two cases replaces just this group.
      when {
      description != null && !description.isBlank() -> {
        composer.startReplaceGroup(360612229)
        BasicText(description, null, TextStyle(color = descriptionColor, fontSize = 14.sp), 0, false, 0, 0, composer, 0, 1018)
        composer.endReplaceGroup()
        }
      else -> {
        composer.startReplaceGroup(324224863)
        composer.endReplaceGroup()
        }
      }
      // The department label is looked up on every composition. A null result leaves the name
      // column with only the name and the description.
      val departmentLabel = localizeJobRole(context, item.department)
      when {
      departmentLabel == null -> {
        composer.startReplaceGroup(361115327)
        composer.endReplaceGroup()
        }
      else -> {
        composer.startReplaceGroup(361115328)
        BasicText(departmentLabel, null, TextStyle(color = labelColor, fontSize = 12.5.sp), 0, false, 0, 0, composer, 0, 1018)
        composer.endReplaceGroup()
        }
      }
      // The first endNode closes the name column and the second closes the header row. Reordering
      // them would attach later content to the wrong parent.
      composer.endNode()
      composer.endNode()
      // The details block is skipped entirely, dividers included, only when both details are null.
      // If either is present, the block is drawn with a top and a bottom divider.
      when((firstDetail == null) and (secondDetail == null)) {
      true  -> {
        composer.startReplaceGroup(547542841)
        composer.endReplaceGroup()
        }
      false -> {
        composer.startReplaceGroup(585114686)
        val detailsModifier = Modifier.fillMaxWidth(1.0F)
        // Arrangement.Top with no spacing, so the dividers sit flush against the detail row.
        val detailsPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val detailsKeyHash = composer.compositeKeyHashCode.hashCode()
        val detailsLocals = composer.currentCompositionLocalMap
        val detailsMaterialized = composer.materializeModifier(detailsModifier)
        composer.startReusableNode()
        val detailsFactory = ComposeUiNode.Constructor
        when(composer.inserting) {
                true  -> composer.createNode(detailsFactory)
                false -> composer.useNode()
        }
        val detailsKeyHashSetter = ColumnNodeUpdater.applyColumnNodeUpdates(composer, detailsPolicy, composer, detailsLocals)
        when(composer.inserting || composer.rememberedValue() != detailsKeyHash) {
                true  -> ComposeHelper.rememberAndApply(detailsKeyHash, composer, detailsKeyHash, detailsKeyHashSetter)
                false -> {}
        }
        // A 0.75dp full-width divider drawn above the detail row.
        val dividerModifier = LayoutHelper.fillMaxWidthModifier(composer, detailsMaterialized, Modifier, 1.0F).height(0.75.dp)
        Box(dividerModifier.background(dividerColor), composer, 0)
        // The 14dp vertical padding is the space between the detail cells and the two dividers.
        val detailRowModifier = Modifier.fillMaxWidth(1.0F).padding(vertical = 14.dp)
        val detailRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(16.dp), Alignment.Top, composer, 6)
        val detailRowKeyHash = composer.compositeKeyHashCode.hashCode()
        val detailRowLocals = composer.currentCompositionLocalMap
        val detailRowMaterialized = composer.materializeModifier(detailRowModifier)
        composer.startReusableNode()
        val detailRowFactory = ComposeUiNode.Constructor
        when(composer.inserting) {
                true  -> composer.createNode(detailRowFactory)
                false -> composer.useNode()
        }
        val detailRowKeyHashSetter = ParcelListWriter.updateRow(composer, detailRowPolicy, composer, detailRowLocals)
        when(composer.inserting || composer.rememberedValue() != detailRowKeyHash) {
                true  -> ComposeHelper.rememberAndApply(detailRowKeyHash, composer, detailRowKeyHash, detailRowKeyHashSetter)
                false -> {}
        }
        Updater<ComposeUiNode>(composer).set(detailRowMaterialized, ComposeUiNode.SetModifier)
        // The first cell is drawn only when firstDetail is non-null. With secondDetail = "x" and
        // firstDetail = null, this branch and the separator are skipped, and the second cell's
        // weight of 1 gives it the whole row.
        when {
        firstDetail != null -> {
          composer.startReplaceGroup(882279050)
          val firstWeight = Modifier.weight(1.0F)
          val firstPolicy = columnMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Start, composer, 6)
          val firstKeyHash = composer.compositeKeyHashCode.hashCode()
          val firstLocals = composer.currentCompositionLocalMap
          val firstMaterialized = composer.materializeModifier(firstWeight)
          val firstFactory = ComposeUiNode.Constructor
          composer.startReusableNode()
          when(composer.inserting) {
                  true  -> composer.createNode(firstFactory)
                  false -> composer.useNode()
          }
          val firstKeyHashSetter = ColumnNodeUpdater.applyColumnNodeUpdates(composer, firstPolicy, composer, firstLocals)
          when(composer.inserting || composer.rememberedValue() != firstKeyHash) {
                  true  -> ComposeHelper.rememberAndApply(firstKeyHash, composer, firstKeyHash, firstKeyHashSetter)
                  false -> {}
          }
          // The label string is fetched by resource id together with the cell's materialized
          // modifier. The value is drawn below it in a larger size and a different colour.
          BasicText(AccountUtilsKt.setModifierAndGetString(composer, firstMaterialized, 2131886192, composer), null, TextStyle(color = labelColor, fontSize = 12.sp, fontWeight = FontWeight.Medium), 0, false, 0, 0, composer, 0, 1018)
          BasicText(firstDetail, null, TextStyle(color = titleColor, fontSize = 14.sp, lineHeight = 19.sp), 0, false, 0, 0, composer, 0, 1018)
          composer.endNode()
          }
        else -> composer.startReplaceGroup(844227108)
        }
        composer.endReplaceGroup()
        // The vertical separator appears only when both cells exist. The row then has three
        // children and two 16dp gaps, so each cell gets (row width − 32dp − 0.75dp) / 2.
        when((firstDetail != null) and (secondDetail != null)) {
        true  -> {
          composer.startReplaceGroup(883564992)
          // The separator is 40dp tall at a fixed height. It does not stretch with cells whose
          // text wraps.
          val separatorModifier = Modifier.width(0.75.dp).height(40.dp).background(dividerColor)
          Box(separatorModifier, composer, 0)
          }
        false -> composer.startReplaceGroup(844227108)
        }
        composer.endReplaceGroup()
        // The second cell mirrors the first, with its own label resource and the secondDetail
        // value.
        when {
        secondDetail != null -> {
          composer.startReplaceGroup(884036068)
          val secondWeight = Modifier.weight(1.0F)
          val secondPolicy = columnMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Start, composer, 6)
          val secondKeyHash = composer.compositeKeyHashCode.hashCode()
          val secondLocals = composer.currentCompositionLocalMap
          val secondMaterialized = composer.materializeModifier(secondWeight)
          val secondFactory = ComposeUiNode.Constructor
          composer.startReusableNode()
          when(composer.inserting) {
                  true  -> composer.createNode(secondFactory)
                  false -> composer.useNode()
          }
          val secondKeyHashSetter = ColumnNodeUpdater.applyColumnNodeUpdates(composer, secondPolicy, composer, secondLocals)
          when(composer.inserting || composer.rememberedValue() != secondKeyHash) {
                  true  -> ComposeHelper.rememberAndApply(secondKeyHash, composer, secondKeyHash, secondKeyHashSetter)
                  false -> {}
          }
          BasicText(AccountUtilsKt.setModifierAndGetString(composer, secondMaterialized, 2131886191, composer), null, TextStyle(color = labelColor, fontSize = 12.sp, fontWeight = FontWeight.Medium), 0, false, 0, 0, composer, 0, 1018)
          BasicText(secondDetail, null, TextStyle(color = titleColor, fontSize = 14.sp, lineHeight = 19.sp), 0, false, 0, 0, composer, 0, 1018)
          composer.endNode()
          }
        else -> composer.startReplaceGroup(844227108)
        }
        composer.endReplaceGroup()
        // Closes the detail row before the bottom divider is emitted, so the divider becomes a
        // child of the details column rather than of the row.
        composer.endNode()
        // The bottom divider mirrors the top one, so the detail row is framed on both sides.
        val bottomDividerModifier = Modifier.fillMaxWidth(1.0F).height(0.75.dp).background(dividerColor)
        Box(bottomDividerModifier, composer, 0)
        composer.endNode()
        composer.endReplaceGroup()
        }
      }
      // An empty bulletLines list produces no heading and no column, and therefore no extra 20dp
      // gap.
      when(bulletLines.isNotEmpty()) {
      true  -> {
        composer.startReplaceGroup(588861873)
        val bulletsPolicy = columnMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.Start, composer, 6)
        val bulletsKeyHash = composer.compositeKeyHashCode.hashCode()
        val bulletsLocals = composer.currentCompositionLocalMap
        val bulletsMaterialized = composer.materializeModifier(Modifier)
        composer.startReusableNode()
        val bulletsFactory = ComposeUiNode.Constructor
        when(composer.inserting) {
                true  -> composer.createNode(bulletsFactory)
                false -> composer.useNode()
        }
        val bulletsKeyHashSetter = ColumnNodeUpdater.applyColumnNodeUpdates(composer, bulletsPolicy, composer, bulletsLocals)
        when(composer.inserting || composer.rememberedValue() != bulletsKeyHash) {
                true  -> ComposeHelper.rememberAndApply(bulletsKeyHash, composer, bulletsKeyHash, bulletsKeyHashSetter)
                false -> {}
        }
        // Section heading fetched by resource id. The items below are spaced 12dp apart by the
        // column policy.
        BasicText(AccountUtilsKt.setModifierAndGetString(composer, bulletsMaterialized, 2131886190, composer), null, TextStyle(color = descriptionColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold), 0, false, 0, 0, composer, 0, 1018)
        // The loop sits inside its own replace group, so changing the number of lines only affects
        // this group's contents.
        composer.startReplaceGroup(1627520955)
        bulletLines.forEach { it ->
          BasicText(it, null, TextStyle(color = titleColor, fontSize = 15.sp, lineHeight = 23.sp), 0, false, 0, 0, composer, 0, 1018)
        }
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        }
      false -> {
        composer.startReplaceGroup(547542841)
        composer.endReplaceGroup()
        }
      }
      // Aliases come from item rather than from a constructor list. An empty list skips the
      // heading and the chip container.
      when(!item.aliases.isEmpty()) {
      true  -> {
        composer.startReplaceGroup(590099331)
        val aliasesPolicy = columnMeasurePolicy(Arrangement.spacedBy(10.dp), Alignment.Start, composer, 6)
        val aliasesKeyHash = composer.compositeKeyHashCode.hashCode()
        val aliasesLocals = composer.currentCompositionLocalMap
        val aliasesMaterialized = composer.materializeModifier(Modifier)
        val aliasesFactory = ComposeNodeFactory.create(ComposeUiNode.Companion, composer)
        when(composer.inserting) {
                true  -> composer.createNode(aliasesFactory)
                false -> composer.useNode()
        }
        val aliasesKeyHashSetter = ColumnNodeUpdater.applyColumnNodeUpdates(composer, aliasesPolicy, composer, aliasesLocals)
        when(composer.inserting || composer.rememberedValue() != aliasesKeyHash) {
                true  -> ComposeHelper.rememberAndApply(aliasesKeyHash, composer, aliasesKeyHash, aliasesKeyHashSetter)
                false -> {}
        }
        BasicText(AccountUtilsKt.setModifierAndGetString(composer, aliasesMaterialized, 2131886189, composer), null, TextStyle(color = descriptionColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold), 0, false, 0, 0, composer, 0, 1018)
        // The chips are built inside ActorContainer from a remembered composable lambda. The
        // lambda captures item and the three colours, and 8.0F is passed for two container
        // parameters.
        ActorViews.ActorContainer(null, 8.0F, 8.0F, rememberComposableLambda(-710826287, ActorChipsComposable(item, accentColor, secondaryColor, descriptionColor), composer), composer, 3504)
        composer.endNode()
        }
      false -> composer.startReplaceGroup(547542841)
      }
      composer.endReplaceGroup()
      // Closes the scrolling content column opened at the top. It must be the last endNode, after
      // every section's groups are closed.
      composer.endNode()
      } else {
        // The skip path: nothing is emitted, and the composer moves past this group, keeping the
        // previously composed nodes.
        composer.skipToGroupEnd()
      }
    }
}
