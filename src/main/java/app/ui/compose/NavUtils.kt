package app.ui.compose

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import app.data.model.MediaItem
import app.home.LoginState
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import com.melrelio.app.utils.HMLog
import app.model.PlayerSource

/**
 * 媒体源相关 Intent 构建、状态文本与年份解析，以及向上导航工具。
 */
object NavUtils {

    /**
     * 添加媒体源：plex 进入媒体源管理页，其余类型进入 Emby 系登录页。
     */
    fun buildSourceLoginIntent(
        context: Context,
        type: String,
    ): Intent {
        // Only the plex branch adds "add_type". Other types go to the Emby-style login page, where
        // the type is narrowed to one of three server kinds.
        return if (type == "plex") {
            MediaSourceIntents.buildPlexIntent(context)
                .putExtra("add_type", type)
        } else {
            // Any type other than jellyfin or feiniu, unknown ones included, falls back to "emby".
            val serverType = when (type) {
                "jellyfin" -> "jellyfin"
                "feiniu" -> "feiniu"
                else -> "emby"
            }
            Intent(context, SolleTorActivity::class.java)
                .putExtra("type", serverType)
        }
    }

    /**
     * 编辑已有媒体源的 Intent；emby/feiniu/jellyfin 之外的类型返回 null。
     */
    fun buildEditSourceIntent(
        source: PlayerSource,
        context: Context,
    ): Intent? {
        // Unlike the login intent there is no emby fallback here. An unsupported type yields null
        // and no intent is built.
        val type = when (source.type) {
            "feiniu" -> "feiniu"
            "jellyfin" -> "jellyfin"
            "emby" -> "emby"
            else -> return null
        }
        return Intent(context, SolleTorActivity::class.java)
            .putExtra("type", type)
            .putExtra("sourceId", source.id)
    }

    /** 登录状态 → 状态文本字符串资源 ID。 */
    fun LoginState.objects(): Int = when (ordinal) {
        // This mapping follows LoginState declaration order, so reordering or adding a state
        // silently changes or breaks the text.
        0 -> R.string.login_state_signed_out
        1 -> R.string.login_state_signed_in
        2 -> R.string.login_state_expired
        3 -> R.string.login_state_failed
        else -> throw NoWhenBranchMatchedException()
    }

    /** 从 MediaItem 的日期文本提取年份：取前四位，不足四位、非数字或不大于 0 时返回 null。 */
    fun MediaItem.year(): Int? {
        // Surrounding whitespace is trimmed first. "2019-05-01" gives 2019, "98" gives null, and
        // "-123x" parses to -123, which the > 0 check turns into null.
        val raw = releaseDate?.trim() ?: return null
        return raw.take(YEAR_LENGTH).takeIf { it.length == YEAR_LENGTH }?.toIntOrNull()
            ?.takeIf { it > 0 }
    }

    private const val YEAR_LENGTH = 4

    fun getParentActivityIntent(activity: AppCompatActivity): Intent? {
        // A parent declared through the platform manifest attribute takes priority over the
        // meta-data lookup.
        val superIntent = activity.parentActivityIntent
        if (superIntent != null) {
            return superIntent
        }
        // The activity's own component must resolve, so a lookup failure here is rethrown
        // unchecked instead of returning null.
        val thisInfo = try {
            getParentActivityName(activity, activity.componentName)
        } catch (e: PackageManager.NameNotFoundException) {
            throw IllegalArgumentException(e)
        } ?: return null
        val thisActivity = ComponentName(activity, thisInfo)
        return try {
            val supportParentActivityName = getParentActivityName(activity, thisActivity)
            if (supportParentActivityName == null) {
                // If the parent declares no parent of its own, the intent is built with
                // ACTION_MAIN and CATEGORY_LAUNCHER. Otherwise only the component is set.
                Intent.makeMainActivity(thisActivity)
            } else {
                Intent().setComponent(thisActivity)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A parent name that does not resolve is logged and treated as "no parent".
            HMLog.e(
                "NavUtils",
                "getParentActivityIntent: bad parentActivityName '$thisInfo' in manifest",
            )
            null
        }
    }

    /**
     * Obtain an intent which can be used for navigating "up" from the activity with the
     * specified component name.
     *
     * @param activity      Activity from which Up navigation will occur. This method needs information
     * about activity that this intent will target, and this parameter
     * designates where from this information is obtained.
     * @param componentName The component name of the activity to obtain the parent of
     * to obtain an intent for. This does not need to be the same as the
     * current activity of the provided instance.
     * @return a new Intent targeting the defined parent activity of the given component,
     * or null if none is defined
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getParentActivityIntent(
        activity: AppCompatActivity,
        componentName: ComponentName,
    ): Intent? {
        val parentInfo = getParentActivityName(activity, componentName)
            ?: return null
        // The parent is resolved in componentName's package, which need not be the activity's own.
        val thisActivity = ComponentName(componentName.packageName, parentInfo)
        val supportParentActivityName = getParentActivityName(activity, thisActivity)
        return if (supportParentActivityName == null) {
            Intent.makeMainActivity(thisActivity)
        } else {
            Intent().setComponent(thisActivity)
        }
    }

    /** 优先取清单中的 parentActivityName，其次读取 PARENT_ACTIVITY meta-data。 */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getParentActivityName(
        activity: Activity,
        componentName: ComponentName,
    ): String? {
        val activityInfo = activity.packageManager.getActivityInfo(
            componentName, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                269222528
            } else {
                787072
            },
        )
        val parentActivity = activityInfo.parentActivityName
        if (parentActivity != null) {
            return parentActivity
        }
        val metaData = activityInfo.metaData
        if (metaData != null) {
            val parentActivityName: String? = metaData.getString("android.support.PARENT_ACTIVITY")
            if (parentActivityName != null) {
                // A leading '.' means the name is relative to the activity's package, so ".Home"
                // becomes "<package>.Home".
                return if (parentActivityName[0] == '.') {
                    activity.packageName + parentActivityName
                } else parentActivityName
            }
        }
        return null
    }
}
