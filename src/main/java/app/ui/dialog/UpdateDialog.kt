/*
 * Shows an update prompt for a VersionInfo with its title, build number and change log list, plus
 * buttons to update, postpone or close. On creation it asks ApkFiles for an already downloaded APK
 * of the same version and build. If one is found, the dialog opens in a ready-to-install state
 * with a full progress bar. Clicks on the update button are delegated to ViewClickListener kind 0
 * with this dialog as target. setDownloading locks or unlocks the controls, and installApk hands
 * the found file to the package installer. The shared coroutine scope is cancelled in dismiss.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aliyun.VersionInfo
import app.analytics.ApkFiles
import app.ui.update.ViewClickListener
import com.melrelio.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * 版本更新提示对话框
 */
class UpdateDialog(
    context: Context,
    val versionInfo: VersionInfo
) : Dialog(context, R.style.Theme_AppCompat_Dialog_MinWidth) {

    lateinit var tvDownloadProgress: TextView
    lateinit var progressBar: ProgressBar
    lateinit var progressContainer: View
    lateinit var btnUpdate: TextView
    lateinit var btnLater: TextView
    lateinit var changeLogAdapter: ChangeLogAdapter
    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings; once dismiss cancels
     * the scope, it cannot launch new work.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField
    var downloading: Boolean = false
    /**
     * Null unless onCreate finds a matching APK; while it is null, installApk returns immediately.
     */
    var downloadedApk: File? = null
    lateinit var ivClose: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        setCanceledOnTouchOutside(false)
        // Width is 360 dp converted to pixels, so density 2.0 gives 720 px; height wraps content.
        // A null window leaves the layout unchanged.
        window?.setLayout((360 * context.resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // These lateinit views are only bound here, so calling setDownloading or installApk before
        // onCreate throws.
        tvDownloadProgress = findViewById(R.id.tvProgress)
        progressBar = findViewById(R.id.progressBar)
        progressContainer = findViewById(R.id.progressContainer)
        btnUpdate = findViewById(R.id.btnUpdate)
        btnLater = findViewById(R.id.btnLater)
        ivClose = findViewById(R.id.ivClose)

        // 填充版本信息
        findViewById<TextView>(R.id.tvTitle).text =
            context.getString(R.string.update_dialog_title, versionInfo.versionName)
        findViewById<TextView>(R.id.tvBuild).text =
            context.getString(R.string.update_dialog_build, versionInfo.buildNumber)

        // 初始化更新日志列表
        changeLogAdapter = ChangeLogAdapter(versionInfo.changeLog)
        findViewById<RecyclerView>(R.id.rvChangeLog).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = changeLogAdapter
        }

        // 检查已下载的 APK
        downloadedApk = ApkFiles.existingApk(
            context.applicationContext,
            versionInfo.versionName,
            versionInfo.buildNumber
        )

        // A found APK skips straight to the finished state: a determinate bar at 100 and both
        // labels set to the install text.
        if (downloadedApk != null) {
            progressContainer.visibility = View.VISIBLE
            progressBar.isIndeterminate = false
            progressBar.progress = 100
            tvDownloadProgress.text = context.getString(R.string.update_install)
            btnUpdate.text = context.getString(R.string.update_install)
        }

        // 更新按钮：已下载 -> 安装，否则下载 (ViewClickListener kind 0)
        btnUpdate.setOnClickListener(ViewClickListener(0, this))
        btnLater.setOnClickListener { this.dismiss() }
        ivClose.setOnClickListener { this.dismiss() }

        // Focus starts on the postpone button rather than on update.
        btnLater.requestFocus()
    }

    /**
     * 设置下载状态并控制 UI 交互
     *
     * @param downloading 是否正在下载
     */
    fun setDownloading(downloading: Boolean) {
        this.downloading = downloading
        // setCancelable(false) blocks both the back key and outside touches while downloading.
        setCancelable(!downloading) // 控制外部点击和返回键，下载中禁用
        // Update stays usable during a download only if an APK is present: downloading true with
        // downloadedApk set gives enabled, with it null gives disabled.
        btnUpdate.isEnabled = !downloading || downloadedApk != null
        btnLater.isEnabled = !downloading
        ivClose.isEnabled = !downloading // 下载中禁用 ✕ 按钮
        btnUpdate.alpha = if (btnUpdate.isEnabled) 1.0f else 0.7f
        btnLater.alpha = if (btnLater.isEnabled) 1.0f else 0.7f
        ivClose.alpha = if (ivClose.isEnabled) 1.0f else 0.5f
        // Passing false leaves the button text unchanged.
        if (downloading) btnUpdate.text = context.getString(R.string.update_downloading)
    }

    /**
     * 触发 APK 安装，检查权限和 APK 文件
     */
    fun installApk() {
        val apkFile = downloadedApk ?: return
        if (apkFile.exists()) {
            if (context.packageManager.canRequestPackageInstalls()) {
                // The authority is the package name plus .fileprovider and must match a
                // FileProvider declared for the app; a file outside its configured paths makes
                // getUriForFile throw IllegalArgumentException.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apkFile)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The read grant lets the installer open the content URI; NEW_TASK allows starting
                // from a non-Activity context.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val started = try {
                    context.startActivity(intent)
                    true
                } catch (e: ActivityNotFoundException) {
                    false
                }
                // Only a successful start closes the dialog; a failure falls through to the reset
                // and toast below.
                if (started) {
                    dismiss()
                    return
                }
            } else {
                // 无安装未知来源权限时跳转到系统设置页
                val intent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + context.packageName)
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No settings page to open: falls through to the toast below.
                }
            }
        }
        // Reached when the file is missing, the installer could not start, or the permission
        // settings screen was opened or missing. The button reverts to the download label and a
        // long toast is shown.
        btnUpdate.text = context.getString(R.string.update_download)
        Toast.makeText(
            context,
            R.string.update_install_permission_granted,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun dismiss() {
        // Cancelling first stops coroutines launched from this dialog; showing the same instance
        // again leaves it with a dead scope.
        scope.cancel()
        super.dismiss()
    }
}
