package app.search

// Suspend lambda — 收集仓库的共享事件流，交由 SeekEndListener 处理
suspend fun collectStates(holder: MediaSearchViewModel): Nothing {
    // Collecting a StateFlow never completes, so this runs until it is cancelled.
    holder.repository.events.stateFlow.collect(SeekEndListener(holder))
}
