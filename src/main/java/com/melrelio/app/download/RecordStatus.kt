package com.melrelio.app.download

/** Status of a download record; [value] is the string stored in the record's status column. */
enum class RecordStatus(val value: String) {
    QUEUED("queued"),
    DOWNLOADING("downloading"),
    PAUSED("paused"),
    COMPLETED("completed"),
    ERROR("error"),
}
