/*
 * Acts as one function object whose behaviour is chosen by the integer mode, with target carrying
 * what that mode needs. Mode 0 loads one IPTV channel row by id from an SQLite connection. Mode 1
 * asks a player settings screen to repopulate. Any other mode draws a PlayerState onto an
 * IptvPlayerActivity. Both value and target are cast without checks, so each mode must be given
 * the matching types or a ClassCastException is thrown.
 */
package app.epg

import app.data.store.IptvChannel
import android.view.View

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

import app.media2.UiFactory

import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import com.melrelio.app.ui.player.PlayerRetryAction
import com.melrelio.app.ui.player.PlayerState
import com.melrelio.app.ui.player.VolumeStepAction

class IptvPlayerCallback(val mode: Int, val target: Any?) : (Any?) -> Any? {
	override fun invoke(value: Any?): Any? =
		when (mode) {
			0    -> {
				// The statement is closed in the finally block, so it is released whether the row
				// is found, missing, or a read throws.
				val statement = (value as SQLiteConnection).prepare("SELECT * FROM iptv_channels WHERE id = ?")
				try {
					statement.bindText(1, target as String)
					// Each index lookup throws if the column is absent from the result, so a
					// schema mismatch fails before any row is read.
					val columnId: Int = getColumnIndexOrThrow(statement, "id")
					val columnSourceId: Int = getColumnIndexOrThrow(statement, "source_id")
					val columnName: Int = getColumnIndexOrThrow(statement, "name")
					val columnUrl: Int = getColumnIndexOrThrow(statement, "url")
					val columnTvgId: Int = getColumnIndexOrThrow(statement, "tvgId")
					val columnTvgName: Int = getColumnIndexOrThrow(statement, "tvgName")
					val columnLogo: Int = getColumnIndexOrThrow(statement, "logo")
					val columnGroup: Int = getColumnIndexOrThrow(statement, "group")
					val columnPosition: Int = getColumnIndexOrThrow(statement, "position")
					val columnHeadersJson: Int = getColumnIndexOrThrow(statement, "headersJson")
					val columnFavoriteAt: Int = getColumnIndexOrThrow(statement, "favoriteAt")
					val columnWatchedAt: Int = getColumnIndexOrThrow(statement, "watchedAt")
					val result: IptvChannel?
					if (statement.step()) {
						val tmpId: String =
							statement.getText(columnId)
						val tmpSourceId: String =
							statement.getText(columnSourceId)
						val tmpName: String =
							statement.getText(columnName)
						val tmpUrl: String =
							statement.getText(columnUrl)
						val tmpTvgId: String =
							statement.getText(columnTvgId)
						val tmpTvgName: String =
							statement.getText(columnTvgName)
						val tmpLogo: String =
							statement.getText(columnLogo)
						val tmpGroup: String =
							statement.getText(columnGroup)
						// Position is read as a 64-bit integer and truncated to Int here.
						val tmpPosition: Int = statement.getLong(columnPosition).toInt()
						val tmpHeadersJson: String =
							statement.getText(columnHeadersJson)
						// Only favoriteAt and watchedAt may be null; every other column is read as
						// non-null text.
						val tmpFavoriteAt: Long? = if (statement.isNull(columnFavoriteAt)) null else statement.getLong(columnFavoriteAt)
						val tmpWatchedAt: Long? = if (statement.isNull(columnWatchedAt)) null else statement.getLong(columnWatchedAt)
						result = IptvChannel(tmpId, tmpSourceId, tmpName, tmpUrl, tmpTvgId, tmpTvgName, tmpLogo, tmpGroup, tmpPosition, tmpHeadersJson, tmpFavoriteAt, tmpWatchedAt)
					} else {
						result = null
					}
					result
				} finally {
					statement.close()
				}
			}
			
			1    -> {
				(target as PlayerSettingsActivity).populateSettings()
				Unit
			}
			
			else -> {
				val state: PlayerState = value as PlayerState
				
				val activity = target as IptvPlayerActivity
				
				activity.loading.visibility =
					if (state.isLoading) View.VISIBLE else View.GONE
				
				activity.pause.setImageResource(
					if (state.isPlaying) R.drawable.ic_pause
					else R.drawable.ic_play
				)
				
				// Update play/pause button content description
				activity.pause.contentDescription =
					activity.getString(
						if (state.isPlaying) R.string.player_content_desc_pause
						else R.string.player_content_desc_play
					)
				
				// Handle error state
				val errorMessage = state.errorMessage
				// A blank message counts as no error, so whitespace-only text hides the panel
				// instead of showing an empty one.
				if (errorMessage != null && !errorMessage.isBlank()) {
					activity.error.visibility = View.VISIBLE
					// Children are cleared first, so each error state rebuilds the message, retry
					// and back views instead of stacking duplicates.
					activity.error.removeAllViews()
					activity.error.addView(
						UiFactory.createTextViewWithDefaults(
							activity,
							errorMessage,
							15f,
							true,
							4,
						)
					)
					activity.error.addView(
						UiFactory.createDefaultButton(
							activity,
							activity.getString(R.string.action_retry),
							true,
							PlayerRetryAction(1, activity),
							4,
						)
					)
					activity.error.addView(
						UiFactory.createDefaultButton(
							activity,
							activity.getString(R.string.action_back),
							true,
							VolumeStepAction(1, activity),
							4,
						)
					)
				} else {
					activity.error.visibility = View.GONE
				}
				
				// Idle timer: restart on playing, stop on paused/loading
				if (state.isPlaying && !state.isLoading) {
					// wasPlaying still holds the previous state's playing-and-not-loading flag,
					// so the idle timer restarts only on entering that state, not on every
					// repeated playing update.
					if (!activity.wasPlaying) activity.restartHideTimer()
				} else {
					// Any paused or loading state stops the auto-hide countdown and shows the
					// controls, unless the panel is already visible.
					activity.autoHide.cancel()
					if (activity.panel.visibility != View.VISIBLE) {
						activity.controls.visibility = View.VISIBLE
					}
				}
				// This is stored after the timer check, so the next state compares against this
				// one; for example, two playing updates in a row restart the timer only on the
				// first.
				activity.wasPlaying = (state.isPlaying && !state.isLoading)
				Unit
			}
		}
}
