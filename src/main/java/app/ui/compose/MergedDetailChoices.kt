package app.ui.compose

/** 合并后的线路选项、是否显示来源,以及生效的选中 id。 */
data class MergedDetailChoices(
    val choices: List<DetailPlayableChoice>,
    val showsSource: Boolean,
    val effectiveSelectedId: String?,
)
