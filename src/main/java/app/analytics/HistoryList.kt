/*
 * Renders a search-history block in Compose: a header with a title, an edit/done toggle and, while
 * editing, a clear action behind a confirmation dialog, followed by the chips layout and a total
 * count. Two remembered Boolean states, expanded and editing, are shared with HistoryChipsLayout
 * by passing the MutableState holders themselves, so either side can change them. Alongside sit
 * helpers that read the app's version code and version name from PackageManager with fallbacks,
 * and a plain reader for a Boolean state.
 */
package app.analytics

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.AboutActivity
import app.search.HistoryChipsLayout
import app.search.TextSizes

// 显示搜索历史列表
@Composable
fun HistoryList(history: List<String>, onSelect: (String) -> Unit, onRemove: (String) -> Unit, onClear: () -> Unit) {
    // An empty list draws nothing at all, not even the header.
    if (history.isEmpty()) return

    val colors = appColors()
    val context = LocalContext.current
    // The holders are kept, not only the delegated vars, because HistoryChipsLayout receives the
    // holders and can write to them.
    val isExpandedState = remember { mutableStateOf(false) }
    var isExpanded by isExpandedState
    val isEditingState = remember { mutableStateOf(false) }
    var isEditing by isEditingState

    // 历史记录清空时的重置逻辑
    LaunchedEffect(history.isEmpty()) {
        if (history.isEmpty()) {
            isEditing = false
            isExpanded = false
        }
    }

    // 组件卸载时的清理逻辑
    DisposableEffect(Unit) {
        // Leaving composition resets both flags.
        onDispose {
            isExpanded = false
            isEditing = false
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 标题与编辑按钮区域
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            val historyTitle = stringResource(R.string.search_history_title)
            StyledText(historyTitle, TextSizes.fontSize16, colors.textPrimary, Modifier.weight(1f), FontWeight.SemiBold)

            // 只有编辑状态下才显示清空按钮
            if (isEditing) {
                // These strings are read here during composition because stringResource is
                // composable and cannot be called inside the click callback that builds the
                // dialog.
                val clearTitle = stringResource(R.string.clear_history_title)
                val clearMessage = stringResource(R.string.clear_history_message)
                val cancelText = stringResource(R.string.cancel)

                val clearButtonModifier = Modifier.clickable {
                    AlertDialog.Builder(context)
                        .setTitle(clearTitle)
                        .setPositiveButton(clearMessage) { _, _ ->
                            onClear()
                            // Confirming the clear also leaves edit mode and collapses the list,
                            // so the header returns to its idle layout.
                            isEditing = false
                            isExpanded = false
                        }
                        .setNegativeButton(cancelText, null)
                        .show()
                }.padding(horizontal = 8.dp)

                StyledText(clearMessage, TextSizes.fontSize14, colors.clearText, clearButtonModifier, FontWeight.Medium)
            }

            // 编辑/完成按钮
            val actionText = stringResource(if (isEditing) R.string.done else R.string.edit)
            val actionColor = if (isEditing) colors.activeText else colors.mutedText

            // Each tap flips isEditing; the label reads done while editing and edit otherwise, and
            // uses the active colour only while editing.
            StyledText(
                actionText, TextSizes.fontSize14, actionColor,
                Modifier.clickable { isEditing = !isEditing }.padding(start = 8.dp),
                FontWeight.Medium
            )
        }

        // 历史记录列表区域
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            HistoryChipsLayout(history, isEditingState, isExpandedState, colors, onSelect, onRemove)
        }

        // 底部历史总数提示
        if (isExpanded || isEditing) {
            // The count shows only while expanded or editing; for example, five entries pass 5
            // into history_total_count.
            val totalText = stringResource(R.string.history_total_count, history.size)
            StyledText(totalText, TextSizes.fontSize12, colors.mutedText, Modifier.padding(horizontal = 4.dp))
        }
    }
}

// 读取应用版本号，失败时返回 0
fun getVersionCode(context: AboutActivity): Long {
    // Both version helpers ask PackageManager for this app's own package with no flags.
    return try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the 64-bit longVersionCode is read; older releases only offer the int
        // versionCode, which is widened to Long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // Only NameNotFoundException is mapped to 0; any other exception propagates to the caller.
        0L
    }
}

// 读取应用版本名，失败或为空时返回 "Unknown"
fun getVersionName(context: AboutActivity): String {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "Unknown"
    } catch (e: PackageManager.NameNotFoundException) {
        "Unknown"
    }
}

/** The current value of a Boolean state; click actions call this when they run, so they follow its latest value. */
fun readBoolean(state: MutableState<Boolean>): Boolean = state.value
