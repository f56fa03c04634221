package app.search

// Suspend lambda — 收集仓库的数据流，交由 ComposeDialogs 处理
internal suspend fun collectLibrary(holder: MediaSearchViewModel) {
    // Suspends until the flow completes or the caller is cancelled.
    holder.repository.libraryFlow.collect(ComposeDialogs(holder))
}
