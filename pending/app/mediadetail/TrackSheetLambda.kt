/*
 * A two-argument callback whose behavior is fixed by the constructor used. Built from a
 * MediaDetailActivity (mode 0), it takes a title and a list of track names and shows a bottom
 * sheet listing them; built from a TextFieldSelectionManager (mode 1), it takes a Composer and an
 * Int and composes TextFieldCursorHandle for that manager. Arguments are cast to the types each
 * mode expects, so a mismatch throws ClassCastException.
 */
package app.mediadetail

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.text.TextFieldCursorHandle
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

import kotlin.jvm.functions.Function2

class TrackSheetLambda private constructor(
    val mode: Int,
    val context: Any,
) : Function2<Any?, Any?, Unit> {

    constructor(manager: TextFieldSelectionManager, flags: Int) : this(1, manager)
    constructor(activity: MediaDetailActivity) : this(0, activity)

    override fun invoke(value: Any?, second: Any?) {
        when (mode) {
            0 -> {
                val title = value as String
                val tracks = second as List<*>
                val activity = context as MediaDetailActivity
                val pair = activity.createSheet(title)
                val sheet = pair.first as BottomSheetDialog
                val content = pair.second as LinearLayout
                val list = LinearLayout(activity).apply {
                    this.orientation = LinearLayout.VERTICAL
                    setPadding(activity.dp(20), activity.dp(8), activity.dp(20), activity.dp(28))
                }
                // Each entry is cast to String; a 1-pixel divider follows every item but the last,
                // so an empty list adds no views and a single track adds no divider.
                tracks.forEachIndexed { index, track ->
                    val item = TextView(activity).apply {
                        text = track as String
                        textSize = 15f
                        setTextColor(activity.getColor(R.color.dialog_text_primary))
                        setPadding(activity.dp(4), activity.dp(12), activity.dp(4), activity.dp(12))
                    }
                    list.addView(item)
                    if (index < tracks.lastIndex) {
                        list.addView(
                            View(activity).apply {
                                setBackgroundColor(activity.getColor(R.color.dialog_divider))
                            },
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                1,
                            ),
                        )
                    }
                }
                // The ScrollView lets long track lists scroll; height 0 with weight 1 gives it the
                // content's leftover height when that parent is vertical.
                val scrollView = ScrollView(activity).apply {
                    addView(list)
                }
                content.addView(
                    scrollView,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1f,
                    ),
                )
                sheet.show()
            }
            else -> {
                val composer = value as Composer
                second as Int
                // The second argument is only checked to be an Int; the composable receives
                // updateChangedFlags(1) instead.
                TextFieldCursorHandle(context as TextFieldSelectionManager, composer, updateChangedFlags(1))
            }
        }
    }
}
