/*
 * Loads the source named by the intent's "source" extra into the edit activity, or shows a
 * not-found message and stops. Only when there is no saved state are the inputs and file mode
 * filled from the source's parsed connect config. Any found source then enables submit and
 * refreshes the file UI.
 */
package app.iptv.ui

import android.os.Bundle
import app.epg.parseSourceConfig
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

// 内部类：加载编辑源的文件信息（挂起执行）
class IptvEditLoadTask(
    private val activity: IptvEditActivity,
    private val savedState: Bundle?,
) {
    // 在协程中执行的挂起体
    suspend fun run() {
        val dao = activity.lazyHolder.value.database.playerSourceDao()
        // The !! throws if the intent lacks the "source" extra.
        activity.fileSource = dao.getById(activity.intent.getStringExtra("source")!!)
        // 如果源文件未找到，则显示错误信息并退出方法
        if (activity.fileSource == null) {
            activity.errorText.setText(R.string.iptv_source_not_found)
            return
        }
        if (savedState == null) {
            // 解析源配置
            val config = parseSourceConfig(activity.fileSource!!.connectConfig)
            // 设置名称、URL和EPG输入框
            activity.nameInput.setText(activity.fileSource!!.name)
            activity.urlInput.setText(config?.m3uUrl)
            activity.epgInput.setText(config?.epgUrl)
            // 设置文件模式和文件名
            activity.fileMode = config?.isLocalFile == true
            // Outside file mode, fileName is left untouched.
            if (activity.fileMode) activity.fileName = activity.getString(R.string.iptv_file_selected)
        }
        // 启用提交按钮并更新文件用户界面
        activity.submitButton.isEnabled = true
        activity.updateFileUi()
    }
}
