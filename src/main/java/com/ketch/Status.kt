package com.ketch

/** State of one download task, stored by name in the `downloads` table. */
enum class Status {
    QUEUED,
    STARTED,
    PROGRESS,
    SUCCESS,
    CANCELLED,
    FAILED,
    PAUSED,
    DEFAULT,
}
