/*
 * Renders the detail header block for a TV media page inside a lazy list item: a title header,
 * then a left column with play controls and credits and a right column with a favorite toggle,
 * genres and overview. All inputs come in through the EpisodeItem constructor, and invoke reads
 * them during composition. It writes the block's measured height into sizeState. Episode mode adds
 * the season/episode label, resume position and option selector, and sends focus entering the
 * block to the play button. Watched state and resume position come from the media and episode
 * records, using a 0.9 progress threshold.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.library.LibraryMovieMedia
import app.media.CountedRecord
import app.media.LocationRecord
import app.media.PlaybackPositions
import app.media.PlaybackRecord
import app.remote.RemoteMovieMedia
import app.ui.detail.PageControllerAction
import catalog.CatalogDetailPresentation
import app.util2.StringsHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every value the block needs, so a call site builds one instance and invokes it with the
 * item scope; sizeState and favoriteState are shared mutable state that the block writes or reads.
 */
class EpisodeItem(
  private val sizeState: MutableIntState,
  private val minHeight: Float,
  private val compact: Boolean,
  private val isEpisode: Boolean,
  private val focusRequester: FocusRequester,
  private val media: PlaybackRecord,
  private val progress: CatalogDetailPresentation?,
  private val parentRef: TvDetailTarget?,
  private val colorScheme: TvDetailPalette,
  private val textStyle: TextStyle,
  private val episode: LocationRecord?,
  private val season: CountedRecord?,
  private val episodes: List<Any>,
  private val onPlayClick: () -> Unit,
  private val callbacks: PageScrollController,
  private val options: List<Any>,
  private val title: String,
  private val isSelected: Boolean,
  private val onItemSelected: (Any?) -> Unit,
  private val onDismiss: (Any?) -> Unit,
  private val scope: CoroutineScope,
  private val favoriteState: MutableState<Boolean>,
  private val context: Context,
  private val watchedState: MutableState<Boolean>,
  private val banner: TvDetailArtwork?,
) {
  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    val availableHeight = minHeight
    val fill = Modifier.fillMaxWidth()
    // Reports the block's pixel height to sizeState on every size change, so anything reading
    // sizeState sees the latest measured height rather than minHeight.
    val column = fill.onSizeChanged { sizeState.intValue = it.height }
    Box(modifier = column) {
      Column(
              modifier =
                      Modifier.fillMaxWidth()
                              .heightIn(min = availableHeight.dp)
                              .padding(horizontal = 48.dp, vertical = 0.dp)
                              .padding(
                                      top =
                                              if (compact) {
                                                (availableHeight * 0.68f).dp
                                              } else {
                                                // In compact mode the top padding grows with
                                                // minHeight, pushing content down: minHeight 400
                                                // gives 272dp, while non-compact layouts always use
                                                // 48dp.
                                                48f.dp
                                              },
                                      bottom = 18.dp
                              )
                              .focusProperties {
                                // When focus moves into this group, episodes send it to
                                // focusRequester, which is attached to the play button below;
                                // other media let Compose pick the default target.
                                enter = { if (isEpisode) focusRequester else FocusRequester.Default }
                              }
                              .focusGroup(),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start
      ) {
        val media = media
        val mediaText = media.getTitle().orEmpty()
        // Only the first four characters of the path are shown under the title, and the subtitle
        // is null when there is no path.
        val subtitle = media.path?.take(4)
        val currentProgress = progress
        val logo = currentProgress?.getLogo()?.getImage()
        val parent = parentRef
        val pair = parent?.let { Pair(it.work, it.language) }
        DetailHeader(mediaText, subtitle, logo, pair, colorScheme.foreground, textStyle)

        Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(32.dp),
                verticalAlignment = Alignment.Top
        ) {
          Column(
                  modifier = Modifier.weight(1f).focusGroup().padding(top = 12.dp),
                  verticalArrangement = Arrangement.spacedBy(16.dp),
                  horizontalAlignment = Alignment.Start
          ) {
            if (isEpisode) {
              // A missing or non-positive rank yields null, which suppresses both label forms
              // below.
              val episodeNumber = episode?.rank?.takeIf { it > 0 }
              val seasonNumber = season?.getCount()
              // The compact form needs a rank, a known season count and more than one episode,
              // e.g. season 2, rank 5 gives "S2 E5". Otherwise the elvis falls back to the
              // resource string formatted with the rank, and without a rank the label is null.
              val seasonLabel =
                      if (episodeNumber != null && episodes.size > 1 && seasonNumber != null) {
                        "S" + seasonNumber + " E" + episodeNumber
                      } else {
                        null
                      } ?: episodeNumber?.let { StringsHelper.getString(2131886414, it) }
              Row(
                      horizontalArrangement = Arrangement.spacedBy(12.dp),
                      verticalAlignment = Alignment.CenterVertically
              ) {
                // Duration is in seconds: an episode timestamp is treated as milliseconds
                // (2,700,000 becomes 2700.0). An untracked episode without a timestamp uses the
                // second element of its bounds. Movies use the library runtime, and any other
                // media type gets null.
                val durationSeconds: Double? =
                        if (media.isEpisodic()) {
                          val runtime = episode?.timestamp
                          if (runtime != null) {
                            runtime / 1000.0
                          } else if (episode != null) {
                            episode.takeIf { it !is TrackedEpisode }?.bounds?.second as Double?
                          } else {
                            null
                          }
                        } else {
                          (media as? LibraryMovieMedia)?.movie?.getRuntimeMillis()?.let { it / 1000.0 }
                        }
                // Progress of 90% or more counts as watched
                val watched =
                        if (media.isEpisodic()) {
                          // Tracked episodes count as watched from a 0.9 fraction, with a missing
                          // fraction read as 0. Untracked episodes use their isFavorite flag, and
                          // non-tracked movies count only if they are remote with a played flag.
                          if (episode is TrackedEpisode) {
                            (episode.watchedFraction ?: 0.0) >= 0.9
                          } else {
                            episode != null && episode.isFavorite
                          }
                        } else if (media !is TrackedMedia) {
                          media is RemoteMovieMedia && media.item.getUserData()?.getPlayed() == true
                        } else {
                          (media.watchedFraction ?: 0.0) >= 0.9
                        }
                val position = PlaybackPositions.positionSeconds(media, episode)
                // Offer resuming only for a valid position short of the watched threshold
                val resumePosition =
                        if (!watched && position != null && position.isFinite() && !(position <= 0.0) &&
                                (durationSeconds == null || !durationSeconds.isFinite() ||
                                        !(durationSeconds > 0.0) || !(position / durationSeconds >= 0.9))
                        ) {
                          position
                        } else {
                          null
                        }
                // Keyed on callbacks, so the focus action is rebuilt only when the scroll
                // controller instance changes, not on every recomposition.
                val onPlayFocused = remember(callbacks) { PageControllerAction(1, callbacks) }
                PlayButton(
                        onPlayClick,
                        seasonLabel,
                        resumePosition,
                        Modifier.focusRequester(focusRequester),
                        onPlayFocused
                )
                // A selector is pointless with zero or one option, so it is composed only when
                // there are at least two.
                if (options.size > 1) {
                  val onOptionsFocused = remember(callbacks) { OptionsRowFocusAction(0, callbacks) }
                  OptionSelector(
                          options,
                          title,
                          isSelected,
                          colorScheme,
                          null,
                          onOptionsFocused,
                          onItemSelected,
                          onDismiss
                  )
                }
              }
            }
            // Credits are looked up by the parent's key. A missing progress presentation gives an
            // empty list, and then the credits section is skipped.
            val credits = currentProgress?.getEntries(parent?.key) ?: emptyList()
            if (credits.isNotEmpty()) {
              DetailCredits(credits, colorScheme.foreground, textStyle)
            }
          }
          Column(
                  modifier =
                          Modifier.weight(1f)
                                  .focusGroup()
                                  .padding(top = if (isEpisode) 5.dp else 0.dp),
                  verticalArrangement = Arrangement.spacedBy(6.dp),
                  horizontalAlignment = Alignment.Start
          ) {
            // Label and icon both switch on favoriteState, so toggling it recomposes the button
            // with the other resource pair.
            if (media.isFavoritable()) {
              val favoriteLabel =
                      StringsHelper.getString(if (favoriteState.value) 2131887237 else 2131887236)
              val favoriteIcon = if (favoriteState.value) 2131231036 else 2131231037
              // The toggle action also receives watchedState, but it is rebuilt only when scope,
              // favoriteState, media or context change.
              val onToggleFavorite =
                      remember(scope, favoriteState, media, context) {
                        FavoriteToggleAction(scope, watchedState, media, context, favoriteState)
                      }
              val onFavoriteFocused = remember(callbacks) { FavoriteButtonFocusAction(0, callbacks) }
              ToggleActionButton(
                      favoriteLabel,
                      favoriteIcon,
                      onToggleFavorite,
                      null,
                      favoriteState.value,
                      watchedState.value,
                      false,
                      colorScheme,
                      onFavoriteFocused
              )
            }
            val genres = media.getGenres()
            if (genres.isNotEmpty()) {
              // At most three genres are joined, e.g. Drama, Crime, Mystery, War shows "Drama /
              // Crime / Mystery", and the line ellipsizes past one row.
              Text(
                      text = genres.take(3).joinToString(" / "),
                      color = colorScheme.foreground.copy(alpha = 0.86f),
                      fontSize = 12.sp,
                      fontWeight = FontWeight.SemiBold,
                      overflow = TextOverflow.Ellipsis,
                      maxLines = 1,
                      style = textStyle
              )
            }
            // Trimming first means a whitespace-only overview counts as absent and hides the
            // section.
            val overview = media.getOverview()?.trim()?.takeIf { it.isNotEmpty() }
            if (overview != null) {
              val onOverviewFocused = remember(callbacks) { OverviewFocusAction(0, callbacks) }
              // The banner's presence is passed as a flag; the artwork itself is not handed to the
              // overview.
              DetailOverview(
                      overview,
                      StringsHelper.getString(2131886182),
                      banner != null,
                      2,
                      onOverviewFocused,
                      onItemSelected
              )
            }
          }
        }
      }
    }
  }
}
