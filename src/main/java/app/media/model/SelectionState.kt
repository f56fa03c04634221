package app.media.model

/** Whether a folder is picked itself, lies inside a picked folder, or neither. */
enum class SelectionState {
    NONE,
    INCLUDED,
    SELECTED
}
