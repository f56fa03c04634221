/*
 * Shows a dialog announcing a new app version with its change log, and installs an APK file
 * through the system package installer. In onCreate it asks UpdateUtils for the APK file. A
 * non-null result switches the progress area to a finished state and the main button to install.
 * Pressing that button locks the dialog through updateButtons, and then installApk either opens
 * the installer, sends the user to the unknown-sources setting, or shows a toast. Dismissing the
 * dialog in any way cancels its coroutine scope.
 */
package app.ui.update

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.analytics.UpdateUtils
import app.browse.model.UpdateInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class UpdateDialog(
    context: Context,
    private val versionInfo: UpdateInfo
) : Dialog(context, R.style.NoTitleDialogTheme) {

    private lateinit var btnUpdate: TextView
    private lateinit var btnLater: TextView
    private lateinit var ivClose: ImageView
    lateinit var progressContainer: View
    lateinit var progressBar: ProgressBar
    private lateinit var tvDownloadProgress: TextView

    /**
     * Set by updateButtons. While true, further update clicks are ignored, and back-key and
     * outside cancellation stay off.
     */
    private var downloading = false

    /**
     * SupervisorJob keeps one failing child from cancelling the others, and Dispatchers.Main runs
     * work on the UI thread. dismiss cancels the whole scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Null until onCreate asks UpdateUtils. Being non-null does not mean the file exists, so
     * installApk checks again.
     */
    private var apkFile: File? = null
    private lateinit var changeLogAdapter: UpdateLogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_update)
        setCanceledOnTouchOutside(false)

        // The dialog takes 90% of the screen width, for example 1080 px wide gives 972 px, and its
        // height follows the content.
        val width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
        window?.setLayout(width, LayoutParams.WRAP_CONTENT)

        btnUpdate = findViewById(R.id.btn_update)
        btnLater = findViewById(R.id.btn_later)
        ivClose = findViewById(R.id.iv_close)
        progressContainer = findViewById(R.id.progress_container)
        progressBar = findViewById(R.id.progress_bar)
        tvDownloadProgress = findViewById(R.id.tv_download_progress)

        findViewById<TextView>(R.id.tv_version).text = context.getString(R.string.update_new_version , versionInfo.version)
        findViewById<TextView>(R.id.tv_current_version).text = context.getString(R.string.update_current_version , context.packageManager.getPackageInfo(context.packageName, 0).versionName)

        val changeLog = findViewById<RecyclerView>(R.id.rv_change_log)
        changeLogAdapter = UpdateLogAdapter(versionInfo.changeLog)
        changeLog.layoutManager = LinearLayoutManager(changeLog.context)
        changeLog.adapter = changeLogAdapter
        // Whatever UpdateUtils returns decides the starting UI: a file switches to the install
        // state, and null leaves the default layout.
        apkFile = UpdateUtils.downloadApk(context.applicationContext, versionInfo.version, versionInfo.downloadUrl)

        // Shows the progress bar as full, at 100 and determinate, because the file is already
        // present.
        apkFile?.let {
            progressContainer.visibility = View.VISIBLE
            progressBar.isIndeterminate = false
            progressBar.progress = 100
            tvDownloadProgress.text = context.getString(R.string.download_complete)
            btnUpdate.text = context.getString(R.string.install_now)
        }

        // 点击稍后更新关闭弹窗
        btnLater.setOnClickListener {

            dismiss()
        }

        // 点击立即更新下载APK
        btnUpdate.setOnClickListener {
            // Ignores repeated taps once the dialog is locked.
            if (downloading) return@setOnClickListener

            // Locking happens before the install attempt, so Later and Close are disabled while
            // the installer or settings screen opens.
            apkFile?.let {
                updateButtons(true)
                installApk()
            }
        }


        ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun installApk() {
        // Every path that does not reach the early return falls through to the shared failure
        // handling at the end: a missing file, a missing install permission, or no activity able
        // to install.
        apkFile?.let { file ->
            if (file.exists()) {
                // 检查是否允许安装未知来源应用
                if (context.packageManager.canRequestPackageInstalls()) {
                    // The authority must match the FileProvider declared under packageName plus
                    // ".fileprovider". Otherwise getUriForFile throws.
                    val apkUri = FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.fileprovider",
                        file
                    )

                    val installIntent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(apkUri, "application/vnd.android.package-archive")
                        // NEW_TASK lets startActivity work even when the context is not an
                        // Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Gives the installer read access to the content URI, which it could not
                        // open otherwise.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    try {
                        context.startActivity(installIntent)
                        // dismiss here also cancels the scope. The return skips the failure toast
                        // below.
                        dismiss()
                        return
                    } catch (e: ActivityNotFoundException) {
                        // 没有可处理安装的应用，转入下方的失败提示
                    }
                } else {
                    // 引导用户到设置页面开启允许安装未知应用
                    val settingsIntent = Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        "package:${context.packageName}".toUri()
                    ).apply {
                        // Same NEW_TASK reason as for the install intent. After this screen opens,
                        // execution still reaches the toast below.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    try {
                        context.startActivity(settingsIntent)
                    } catch (e: ActivityNotFoundException) {
                        // 没有可打开的设置页面，转入下方的失败提示
                    }
                }
            }
            updateButtons(false)
            // Restores the install label that updateButtons replaced with the downloading text.
            btnUpdate.text = context.getString(R.string.install_now)
            Toast.makeText(context, R.string.permission_required_install, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Keeps the flag and the controls in sync. The parameter shadows the field, so the field is
     * written through this.
     */
    private fun updateButtons(downloading: Boolean) {
        this.downloading = downloading

        // Blocks back-key dismissal while locked.
        setCancelable(!downloading)

        // While locked, update stays tappable only if a file is known. For example, downloading
        // true with apkFile null disables it.
        btnUpdate.isEnabled = !downloading || apkFile != null
        btnLater.isEnabled = !downloading
        ivClose.isEnabled = !downloading

        // Disabled controls are shown faded: buttons at 0.7 opacity, the close icon at 0.5.
        btnUpdate.alpha = if (btnUpdate.isEnabled) 1.0f else 0.7f
        btnLater.alpha = if (btnLater.isEnabled) 1.0f else 0.7f
        ivClose.alpha = if (ivClose.isEnabled) 1.0f else 0.5f

        if (downloading) btnUpdate.text = context.getString(R.string.downloading)
    }

    override fun dismiss() {
        // Cancels before the superclass dismisses, so no coroutine keeps running after the dialog
        // closes.
        scope.cancel()
        super.dismiss()
    }

    companion object {
        const val BASE_STATE = 0
    }
}
