/*
 * Acts as one function object with three behaviors selected by kind. Kind 0 takes an open SQLite
 * connection and returns every player_sources row ordered by order_index, mapped into
 * PlayerSourceEntity objects, and always closes the statement. Kind 1 takes a possibly null
 * MediaItem and refreshes the whole MediaDetailActivity from it: titles, header, info rows,
 * actors, badge, then a rating section that is rebuilt only when its cache key changes. Any other
 * kind forwards a LibrarySection to the poster wall fragment once its scroll position has changed.
 * The activity's ratingKeyId, ratingState and ratingJob are shared state that kind 1 reads and
 * replaces across calls.
 */
package app.data.sql

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.compose.widget.CurrentTitleHolder
import app.data.access.DateConverter
import app.data.entity.PlayerSourceEntity
import app.media.detail.ActorsClickListener
import app.media.detail.DetailContentComposable
import app.media.detail.MediaWithExtras
import app.media.detail.loadRatingSection
import app.rating.RatingKey
import app.rating.RatingStates
import app.data.model.LibrarySection
import app.data.model.MediaItem
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The receiver is nullable because kind 1 accepts a null MediaItem; the other kinds cast it to a
 * non-null type.
 */
class PlayerSourcesLambda(val kind: Int, val owner: Any?) : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> {
            val _connection = receiver as SQLiteConnection
            // Rows come out in ascending order_index; rows that share an index have no guaranteed
            // order among themselves.
            val _stmt = _connection.prepare("SELECT * FROM player_sources ORDER BY order_index ASC")
            try {
                // Column positions are resolved by name once before the loop, and a missing column
                // throws before any row is mapped.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfAuthToken = getColumnIndexOrThrow(_stmt, "auth_token")
                val _columnIndexOfUserInfo = getColumnIndexOrThrow(_stmt, "user_info")
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfConnectConfig = getColumnIndexOrThrow(_stmt, "connect_config")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "order_index")
                val _columnIndexOfCreateAt = getColumnIndexOrThrow(_stmt, "create_at")
                val _columnIndexOfDeduplicatedDate = getColumnIndexOrThrow(_stmt, "deduplicated_date")
                val _result = mutableListOf<PlayerSourceEntity>()
                // An empty table skips the loop and returns an empty list.
                while (_stmt.step()) {
                    val _item: PlayerSourceEntity
                    val _tmpid: String?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpid = null
                    } else {
                        _tmpid = _stmt.getText(_columnIndexOfId)
                    }
                    val _tmpname: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpname = null
                    } else {
                        _tmpname = _stmt.getText(_columnIndexOfName)
                    }
                    val _tmptype: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmptype = null
                    } else {
                        _tmptype = _stmt.getText(_columnIndexOfType)
                    }
                    val _tmpauthToken: String?
                    if (_stmt.isNull(_columnIndexOfAuthToken)) {
                        _tmpauthToken = null
                    } else {
                        _tmpauthToken = _stmt.getText(_columnIndexOfAuthToken)
                    }
                    val _tmpuserInfo: String?
                    if (_stmt.isNull(_columnIndexOfUserInfo)) {
                        _tmpuserInfo = null
                    } else {
                        _tmpuserInfo = _stmt.getText(_columnIndexOfUserInfo)
                    }
                    val _tmpuserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpuserId = null
                    } else {
                        _tmpuserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpconnectConfig: String?
                    if (_stmt.isNull(_columnIndexOfConnectConfig)) {
                        _tmpconnectConfig = null
                    } else {
                        _tmpconnectConfig = _stmt.getText(_columnIndexOfConnectConfig)
                    }
                    val _tmporderIndex: Int
                    // order_index is read as a Long and narrowed to Int, and it is the only column
                    // read without a NULL check.
                    _tmporderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfCreateAt)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfCreateAt)
                    }
                    // Each of the two timestamp columns is converted separately, so either can be
                    // null on its own.
                    val _tmpcreateAt: Date? = DateConverter.fromTimestamp(_tmp)
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfDeduplicatedDate)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfDeduplicatedDate)
                    }
                    val _tmpdeduplicatedDate: Date? = DateConverter.fromTimestamp(_tmp_1)
                    _item = PlayerSourceEntity(
                        id = _tmpid,
                        name = _tmpname,
                        type = _tmptype,
                        authToken = _tmpauthToken,
                        userInfo = _tmpuserInfo,
                        userId = _tmpuserId,
                        connectConfig = _tmpconnectConfig,
                        orderIndex = _tmporderIndex,
                        createAt = _tmpcreateAt,
                        deduplicatedDate = _tmpdeduplicatedDate,
                    )
                    _result.add(_item)
                }
                // The list becomes the branch's result once the finally block has closed the
                // statement.
                _result
            } finally {
                _stmt.close()
            }
        }
        1 -> {
            // When media is null, every step below is skipped, and only the download picker is
            // refreshed at the end.
            val media = receiver as MediaItem?
            val activity = owner as MediaDetailActivity
            if (media != null) {
                // The first non-blank of the two title candidates is published
                val currentTitle = media.headerTitle()?.takeIf { it.isNotBlank() }
                    ?: media.fallbackTitle()?.takeIf { it.isNotBlank() }
                // If both title candidates are null or blank, the holder keeps its previous value
                // rather than being cleared.
                if (currentTitle != null) {
                    CurrentTitleHolder.current.value = currentTitle
                }
                // A null title becomes the empty string, so all three views below are overwritten
                // instead of keeping an earlier item's text.
                val title = media.title() ?: ""
                activity.binding.titleText.text = title
                activity.binding.coverImage.contentDescription = title
                activity.binding.toolbar.title = title
                activity.applyHeaderMode(activity.headerMode())
                activity.bindMediaInfo(media)
                activity.refreshPlayButton()
                activity.refreshProgress()
                activity.refreshSourceInfo()
                // Extras exist only when the media is a MediaWithExtras. Otherwise the list is
                // empty, the row is made non-clickable and its listener is removed by passing
                // null.
                val extras = (media as? MediaWithExtras)?.extras ?: emptyList()
                activity.binding.extraInfoRow.isClickable = extras.isNotEmpty()
                activity.binding.extraInfoRow.setOnClickListener(
                    if (extras.isEmpty()) null else ActorsClickListener(0, activity, extras)
                )
                // The actor list is handed to the adapter even when it is empty, and the section
                // is then hidden.
                val actors = media.actors()
                activity.actorAdapter.submitList(actors)
                activity.binding.actorsSection.visibility =
                    if (actors.isNotEmpty()) View.VISIBLE else View.GONE
                activity.binding.badgeView.visibility =
                    if (media.hasBadge()) View.VISIBLE else View.GONE
                activity.refreshDownloadState()
                activity.refreshSeasons()
                activity.refreshEpisodes()
                activity.refreshFileDetails()
                activity.refreshMetadata()
                // The rating section is keyed from the view model's current media state, not from
                // the media argument, so the two can differ between calls.
                val value = activity.viewModel.mediaState.value as MediaItem?
                if (value != null) {
                    // The key exists only when a rating source is found, so keyId is null for
                    // items that have no source.
                    val source = MediaDetailActivity.ratingSourceOf(value)
                    val key = if (source != null) RatingKey(source.sourceType(), source.sourceItemId()) else null
                    val keyId = key?.cacheKey()
                    // Rating section is rebuilt only when the rated item changes
                    if (keyId != activity.ratingKeyId) {
                        // Equal keys skip all of the work below. For example, two refreshes of an
                        // item with the same source type and item id keep the existing composition
                        // and job, and two items without a source (null and null) also match.
                        activity.ratingKeyId = keyId
                        // The previous load is cancelled before any new state is created, so the
                        // older job does not keep running against a section that has been
                        // replaced.
                        activity.ratingJob?.cancel()
                        if (key == null) {
                            activity.ratingState = null
                            activity.binding.ratingSectionComposeView.visibility = View.GONE
                        } else {
                            val ratingState = RatingStates.create(activity, key)
                            activity.ratingState = ratingState
                            activity.binding.ratingSectionComposeView.visibility = View.VISIBLE
                            // The composition is disposed when the view tree's lifecycle is
                            // destroyed, instead of when the view is detached.
                            activity.binding.ratingSectionComposeView.setViewCompositionStrategy(
                                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                            )
                            activity.binding.ratingSectionComposeView.setContent {
                                DetailContentComposable(ratingState, value, activity, key)
                            }
                            // The load runs in the activity's lifecycle scope, and its Job is kept
                            // so that the next key change can cancel it.
                            activity.ratingJob = activity.lifecycleScope.launch {
                                loadRatingSection(ratingState, key, activity)
                            }
                        }
                    }
                }
                // Rebuilding the options menu lets its items reflect the newly bound media.
                activity.invalidateOptionsMenu()
                activity.refreshExtras()
            }
            // Runs for every call of kind 1, including a null media.
            activity.downloadPicker.refresh()
            Unit
        }
        else -> {
            // The casts assume the fallback kind is always called with a LibrarySection and
            // constructed with the fragment.
            val section = receiver as LibrarySection
            val fragment = owner as HomeLibraryPosterWallFragment
            fragment.postFrameAfterPosterWallScrollChange(section)
            Unit
        }
    }
}
