/*
 * Drives a cloud file browser: openSource builds a root folder from a PlayerSource, pushFolder
 * makes an entry current and records folders on a navigation stack, and loadCurrentFolder fetches
 * children in viewModelScope and publishes them sorted through files, loading and errorMessage. A
 * shared requestId counter is bumped by every open and load, so a fetch that finishes after a
 * newer one has started is dropped. Sorting puts folders first, applies the chosen field and
 * direction, and falls back to case-insensitive names; updateSort re-sorts the shown list without
 * reloading.
 */
package com.melrelio.app.ui.home.cloud

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.PlayerSource
import com.melrelio.app.data.model.BaseCloudFile
import com.melrelio.app.data.model.FileSortField
import com.melrelio.app.data.model.FileSortOrder
import com.melrelio.app.data.model.FileViewMode
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 文件列表 ViewModel
 * 负责管理云资源列表、文件夹导航栈和排序状态
 */
class FileListViewModel : ViewModel() {

    // 文件列表状态
    private val _files = MutableStateFlow<List<BaseCloudFile>>(emptyList())
    val files: StateFlow<List<BaseCloudFile>> = _files.asStateFlow()

    // 加载状态
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    // 错误信息
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // 当前文件夹
    private val _currentFolder = MutableStateFlow<BaseCloudFile?>(null)
    val currentFolder: StateFlow<BaseCloudFile?> = _currentFolder.asStateFlow()

    // 排序字段
    private val _sortField = MutableStateFlow(FileSortField.NAME)
    val sortField: StateFlow<FileSortField> = _sortField.asStateFlow()

    // 排序方向
    private val _sortOrder = MutableStateFlow(FileSortOrder.ASC)
    val sortOrder: StateFlow<FileSortOrder> = _sortOrder.asStateFlow()

    // 视图模式
    private val _viewMode = MutableStateFlow(FileViewMode.LIST)
    private val viewMode: StateFlow<FileViewMode> = _viewMode.asStateFlow()

    // 文件夹导航栈
    private val _folderStack = MutableStateFlow<List<BaseCloudFile>>(emptyList())
    private val folderStack: StateFlow<List<BaseCloudFile>> = _folderStack.asStateFlow()

    // 数据加载请求计数器（用于忽略过时请求的结果）
    private var requestId = 0L

    // 多种可能的时间格式
    private val dateFormats = listOf(
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        },
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        },
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    )

    /**
     * 从云资源打开
     * 通过 PlayerSource 创建根文件夹并开始加载
     */
    fun openSource(source: PlayerSource, context: Context) {
        // 使之前的请求结果失效
        requestId++
        _files.value = emptyList()
        _errorMessage.value = null

        // A null result means this source type cannot be browsed, which leads to the error branch.
        val topFile = BaseCloudFile.createTopFile(source, context)
        if (topFile != null) {
            // The stack is reset before pushing, so the root becomes its only entry.
            _folderStack.value = emptyList()
            pushFolder(topFile)
        } else {
            _currentFolder.value = null
            _folderStack.value = emptyList()
            // Clearing loading here matters: the increment above stops any in-flight load from
            // resetting it in its finally block.
            _loading.value = false
            _errorMessage.value = "Unsupported source type: ${source.type}"
        }
    }

    /**
     * 进入文件夹
     */
    fun pushFolder(folder: BaseCloudFile) {
        _currentFolder.value = folder
        // A non-folder still becomes current but is not added to the stack; loadCurrentFolder then
        // shows an empty list for it.
        if (folder.isFolder) {
            val newStack = _folderStack.value.toMutableList()
            newStack.add(folder)
            _folderStack.value = newStack
        }
        loadCurrentFolder()
    }

    fun loadCurrentFolder() {
        // With no current entry nothing is loaded and requestId is left unchanged.
        val folder = _currentFolder.value ?: return
        // 递增请求 ID，用于忽略过时请求的结果
        requestId++
        val currentRequestId = requestId

        // The increment above still invalidates any pending load, and the list is cleared at once
        // without launching a fetch.
        if (!folder.isFolder) {
            _files.value = emptyList()
            _loading.value = false
            return
        }

        viewModelScope.launch {
            _loading.value = true
            _errorMessage.value = null
            try {
                // getChildren may suspend; by the time it returns, another open or load may have
                // bumped requestId.
                val items = folder.getChildren()

                // 检查请求是否已过时
                if (currentRequestId != requestId) {
                    return@launch
                }

                _files.value = sortFiles(items)
            } catch (e: Exception) {
                // 检查请求是否已过时
                if (currentRequestId != requestId) {
                    return@launch
                }
                // A null exception message falls back to a fixed text, and the list is cleared so
                // entries from the previous folder are not shown beside the error.
                _errorMessage.value = e.message ?: "Failed to load files"
                _files.value = emptyList()
            } finally {
                // 只有当前请求才能更新 loading 状态
                if (currentRequestId == requestId) {
                    _loading.value = false
                }
            }
        }
    }

    /**
     * 更新排序
     */
    fun updateSort(field: FileSortField, order: FileSortOrder) {
        _sortField.value = field
        _sortOrder.value = order
        // sortFiles reads _sortField and _sortOrder inside the comparator, so both must be set
        // before this call.
        val sorted = sortFiles(_files.value)
        _files.value = sorted
    }

    /**
     * 文件列表排序
     */
    private fun sortFiles(files: List<BaseCloudFile>): List<BaseCloudFile> {
        return files.sortedWith { a, b ->
            // 文件夹优先
            if (a.isFolder && !b.isFolder) return@sortedWith -1
            if (!a.isFolder && b.isFolder) return@sortedWith 1

            // 按排序字段排序
            val result = when (_sortField.value) {
                FileSortField.NAME -> a.name.compareTo(b.name, ignoreCase = true)
                FileSortField.CREATE_TIME -> compareTimeStrings(a.createTime, b.createTime)
                // A null size sorts after known sizes when ascending and before them when
                // descending, since the result is negated below.
                FileSortField.SIZE -> compareTimes(a.size, b.size)
            }

            // For example, with DESC a comparison result of -3 becomes 3, so b is placed before a.
            val ordered = if (_sortOrder.value == FileSortOrder.ASC) result else -result
            // Ties fall through to name order, which stays ascending whatever direction was
            // chosen.
            if (ordered != 0) return@sortedWith ordered

            // 相等时按名称排序
            a.name.compareTo(b.name, ignoreCase = true)
        }
    }

    /**
     * 比较两个时间字符串
     * 返回负数表示 str1 < str2，正数表示 str1 > str2，0 表示相等
     */
    private fun compareTimeStrings(str1: String?, str2: String?): Int {
        val time1 = parseTime(str1)
        val time2 = parseTime(str2)
        
        // 如果解析失败，按字符串比较
        if (time1 == null && time2 == null) {
            // Raw strings are compared only when neither value parses; if just one parses,
            // compareTimes puts the unparsed one after the parsed one.
            return compareNames(str1, str2)
        }
        return compareTimes(time1, time2)
    }

    /**
     * 比较两个时间戳（可能为 null）
     * 返回负数表示 time1 < time2，正数表示 time1 > time2，0 表示相等
     */
    private fun compareTimes(time1: Long?, time2: Long?): Int {
        if (time1 == null && time2 == null) return 0
        if (time1 == null) return 1  // null 的时间视为最晚
        if (time2 == null) return -1
        return time1.compareTo(time2)
    }

    private fun compareNames(name1: String?, name2: String?): Int {
        if (name1.isNullOrBlank() && name2.isNullOrBlank()) return 0
        // Null or blank strings sort after real ones, matching the null rule for timestamps.
        if (name1.isNullOrBlank()) return 1
        if (name2.isNullOrBlank()) return -1
        return name1.compareTo(name2, ignoreCase = true)
    }

    /**
     * 解析时间字符串为时间戳
     */
    private fun parseTime(timeString: String?): Long? {
        if (timeString.isNullOrBlank()) return null
        
        for (format in dateFormats) {
            try {
                // A string that does not fit the pattern throws rather than returning null, so the
                // catch is what moves on to the next pattern.
                val date = format.parse(timeString)
                if (date != null) {
                    return date.time
                }
            } catch (e: Throwable) {
                // 继续尝试下一个格式
            }
        }
        // No pattern matched, so callers treat the value as missing.
        return null
    }
}
