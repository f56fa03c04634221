/*
 * Builds the Compose pieces of a media-server detail screen: a hero block with a tinted badge,
 * name, endpoint and status, a row of library count tiles, and generic rows, headers and dividers
 * for list sections. ServerScreen reads night mode and the navigation bar inset, builds the
 * palette, and hands both to ServerDetailContent. Every other composable here takes that palette
 * as a parameter instead of reading it itself, except SectionDivider, whose default calls
 * appColors(). ListItemRow and InfoRow share the 20dp Icon slot, 12dp gaps and 14dp side padding
 * so their icons and texts line up, and cards share cardShape.
 */
package app.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.analytics.appColors
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.text.NumberFormat
import app.data.model.ServerStatus
import app.home2.AppColors
import app.home2.AppTypography
import app.home2.drawTintedIcon
import app.home2.pressScaleClickable
import app.home2.rememberAppColors

/**
 * Card corner radius as a plain Int, turned into dp where cardShape is built.
 */
internal const val CARD_RADIUS = 14

/**
 * Shared by ContentCard and the LibraryCounts tiles so both clip to the same 14dp corners.
 */
val cardShape = RoundedCornerShape(CARD_RADIUS.dp)

/**
 * The title takes the leftover width through weight(1f), so a long title is cut at one line and
 * never pushes the check mark out. heightIn keeps each row at least 48dp tall for touch.
 */
@Composable
fun ListItemRow(
	indicatorIcon: Int,
	title: String,
	colors: AppColors,
	selected: Boolean,
	onClick: () -> Unit
) = Row(
	Modifier.fillMaxWidth()
		.heightIn(min = 48.dp)
		.pressScaleClickable(onClick = onClick)
		.semantics { role = Role.Button }
		.padding(horizontal = 14.dp),
	horizontalArrangement = Arrangement.spacedBy(12.dp),
	verticalAlignment = Alignment.CenterVertically
) {
	Icon(indicatorIcon, colors.textSecondary)
	BasicText(title, Modifier.weight(1f), AppTypography.body.copy(color = colors.textPrimary), maxLines = 1)
	// No placeholder is drawn when unselected, so the title's weight then fills the whole
	// remaining width.
	if (selected) drawTintedIcon(R.drawable.ic_faded_check, 14.dp, colors.textTertiary)
}

/**
 * The caller's modifier comes before clip and background, so any padding it carries sits outside
 * the rounded surface.
 */
@Composable
fun ContentCard(colors: AppColors, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = Column(
	modifier.fillMaxWidth().clip(cardShape).background(colors.surface),
	verticalArrangement = Arrangement.Top,
	horizontalAlignment = Alignment.Start
) { content() }

@Composable
fun ServerCard(
	server: MediaServerCardState,
	colors: AppColors,
	onClick: () -> Unit
) {
	// The same id and address also feed the badge below, so the wash, the shadow glow and the
	// badge colour all come from one tint.
	val tint = BadgeComposables.badgeContentColor(server.getServerId(), server.address, colors)
	// Used only as the content description of the tappable badge box.
	val badgeLabel = stringResource(R.string.source_action_scan)
	// Tinted wash behind the badge, a little stronger on dark themes.
	val wash = tint.copy(alpha = if (colors.isDark) 0.22f else 0.16f)
	Column(
		Modifier.fillMaxWidth()
			.drawBehind { drawRect(wash) }
			.padding(top = 24.dp, bottom = 4.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Box(Modifier.pressScaleClickable(onClick = onClick).semantics { contentDescription = badgeLabel }, Alignment.TopStart) {
			// The shadow's corner radius is 0.28 of the 76dp size, 21.28dp.
			BadgeComposables.Badge(
				server.getServerId(),
				server.address,
				76f,
				colors,
				Modifier.shadow(
					18.dp,
					RoundedCornerShape(76.dp * 0.28f),
					ambientColor = tint.copy(alpha = 0.35f),
					spotColor = tint.copy(alpha = 0.35f)
				)
			)
			// Check dot pinned to the badge's bottom-right corner and offset 6dp right and down so
			// it overhangs the edge. The shadow is applied before size and background so it
			// follows the 26dp circle.
			Box(
				Modifier.align(Alignment.BottomEnd)
					.offset(6.dp, 6.dp)
					.shadow(4.dp, CircleShape, ambientColor = colors.shadow, spotColor = colors.shadow)
					.size(26.dp)
					.background(colorResource(R.color.main_good), CircleShape),
				Alignment.Center
			) {
				drawTintedIcon(R.drawable.msg_check_outline, 13.dp, colors.textPrimary)
			}
		}
		// Server name is marked as a heading for accessibility and allowed two centred lines
		// before ellipsis.
		BasicText(
				server.name,
				Modifier.padding(top = 18.dp).semantics { heading() },
				AppTypography.headline.copy(color = colors.textPrimary, textAlign = TextAlign.Center),
				overflow = TextOverflow.Ellipsis,
				maxLines = 2)

		// Shown only when the address is non-null and noteSummary yields a value. Otherwise no
		// line or spacing is added.
		server.address?.noteSummary()?.let { endpoint ->
			BasicText(
				endpoint,
				Modifier.padding(top = 4.dp),
				AppTypography.caption.copy(color = colors.textSecondary, textAlign = TextAlign.Center))
		}
		Row(
			Modifier.padding(top = 12.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			verticalAlignment = Alignment.Top) {
			val status = server.status
			val info = server.info
			StatusIndicator(status, info, colors)
			val tag = info?.version
			// The version pill needs both a version and ONLINE status. An offline server with a
			// known version shows only the status indicator.
			if (tag != null && status == ServerStatus.ONLINE) {
				Box(
					Modifier.height(22.dp)
						.clip(CircleShape)
						.background(colors.onSurface.copy(alpha = 0.06f))
						.padding(horizontal = 8.dp),
					Alignment.Center) {
					BasicText(
							tag,
							style = AppTypography.label.copy(color = colors.textSecondary, fontWeight = FontWeight.Medium),
							maxLines = 1
					)
				}
			}
		}
	}
}

@Composable
fun LibraryCounts(
	server: MediaServerCardState,
	colors: AppColors
) {
	// Without server info the composable emits nothing.
	val result = server.info ?: return
	// Movie, series and song counts are kept in that fixed order, and null or zero values are
	// dropped. Example: movies 1200, series 0, songs null gives a single movies tile.
	val entries = listOfNotNull(
		result.movieCount?.takeIf { it > 0 }?.let { LibraryCountKind.MOVIES to it },
		result.seriesCount?.takeIf { it > 0 }?.let { LibraryCountKind.SERIES to it },
		result.songCount?.takeIf { it > 0 }?.let { LibraryCountKind.SONGS to it }
	).ifEmpty {
		// Used only when all three media counts were dropped.
		listOfNotNull(result.libraryCount?.takeIf { it > 0 }?.let { LibraryCountKind.LIBRARIES to it })
	}
	// Also returns early when the library count is missing or zero.
	if (entries.isEmpty()) return
	val locale = LocalConfiguration.current.locales[0]
	// Re-created only when the locale changes. Example: 12345 formats as 12,345 for en-US and
	// 12.345 for de-DE.
	val numberFormat = remember(locale) {
		NumberFormat.getIntegerInstance(locale)
	}
	Row(
		Modifier.padding(top = 20.dp),
		horizontalArrangement = Arrangement.spacedBy(10.dp),
		verticalAlignment = Alignment.Top
	) {
		// Each tile has weight(1f), so tiles split the row equally after the 10dp gaps.
		entries.forEach { (kind, count) ->
			val (icon, accent, label) = when (kind) {
				LibraryCountKind.MOVIES -> Triple(R.drawable.msg_movies, colors.movieAccent, R.string.Movies)
				LibraryCountKind.SERIES -> Triple(R.drawable.msg_tvshows, colors.seriesAccent, R.string.TVShows)
				LibraryCountKind.SONGS -> Triple(R.drawable.msg_music, colors.musicAccent, R.string.Music)
				// Libraries have no accent of their own and use the secondary text colour.
				LibraryCountKind.LIBRARIES -> Triple(R.drawable.msg_folders, colors.textSecondary, R.string.Libraries)
			}
			Column(
				Modifier.weight(1f).clip(cardShape).background(colors.surface).padding(horizontal = 6.dp, vertical = 12.dp),
				verticalArrangement = Arrangement.spacedBy(4.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				drawTintedIcon(icon, 18.dp, accent)
				BasicText(
					numberFormat.format(count),
					style = AppTypography.numeral.copy(color = colors.textPrimary, fontFeatureSettings = null),
					overflow = TextOverflow.Ellipsis,
					maxLines = 1
				)
				BasicText(
					stringResource(label),
					style = AppTypography.label.copy(color = colors.textTertiary),
					maxLines = 1
				)
			}
		}
	}
}

/**
 * The default start padding of 46dp equals the 14dp row padding plus the 20dp icon slot plus the
 * 12dp gap, so the line begins under row text, not under icons.
 */
@Composable
fun SectionDivider(colors: AppColors = appColors(), modifier: Modifier = Modifier.padding(start = 46.dp), thickness: Dp = 1.dp) = Box(
	modifier.fillMaxWidth().height(thickness)
		.background(colors.onSurface.copy(alpha = 0.065f))
)

/**
 * The 4dp side inset is applied first, then 24dp above and 8dp below to separate sections.
 */
@Composable
fun SectionHeader(title: String, colors: AppColors) = BasicText(
	title,
	Modifier.padding(horizontal = 4.dp).padding(top = 24.dp, bottom = 8.dp).semantics { heading() },
	AppTypography.overline.copy(color = colors.textTertiary, fontWeight = FontWeight.SemiBold)
)

/**
 * The label keeps its natural width, and the value box takes the rest and right-aligns the value.
 * The value has no maxLines, so long values wrap, and SelectionContainer lets the user select
 * them.
 */
@Composable
fun InfoRow(iconRes: Int, label: String, value: String, colors: AppColors) = Row(
	Modifier.fillMaxWidth().heightIn(min = 48.dp).padding(horizontal = 14.dp),
	horizontalArrangement = Arrangement.spacedBy(12.dp),
	verticalAlignment = Alignment.CenterVertically
) {
	Icon(iconRes, colors.textSecondary)
	BasicText(label, style = AppTypography.body.copy(color = colors.textPrimary), maxLines = 1)
	Box(Modifier.weight(1f), Alignment.CenterEnd) {
		SelectionContainer { BasicText(value, style = AppTypography.body.copy(color = colors.textPrimary)) }
	}
}

@Composable
fun ServerScreen(server: MediaServerCardState, title: String?, subtitle: String?, actions: ItemActions) {
	// Dark mode comes from the configuration's uiMode night bits, so it follows the system setting
	// at composition.
	val isDark = LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
	val colors = rememberAppColors(isDark)
	// Read here and passed down so the detail content can keep its bottom clear of the navigation
	// bar.
	val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
	BoxWithConstraints(Modifier.fillMaxSize().background(colors.background)) {
		ServerDetailContent(bottomInset, server, colors, actions, title, subtitle)
	}
}

/** Fixed-width slot that centres an 18dp icon, so row texts line up. */
@Composable
fun Icon(iconRes: Int, tint: Color) = Box(
	Modifier.width(20.dp),
	Alignment.Center
) {
	drawTintedIcon(iconRes, 18.dp, tint)
}
