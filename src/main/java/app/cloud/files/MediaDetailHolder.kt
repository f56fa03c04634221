package app.cloud.files

/** Starts the stored download of one file; FileListViewModel.loadFiles runs it in viewModelScope. */
internal class MediaDetailHolder(
    private val viewModel: FileListViewModel,
    private val fileId: String,
) {
    suspend operator fun invoke() = viewModel.repository.startDownload(fileId)
}
