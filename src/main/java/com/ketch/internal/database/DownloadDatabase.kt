package com.ketch.internal.database

import androidx.room.RoomDatabase

/** Room database `zennonex_downloader` holding the `downloads` table. */
abstract class DownloadDatabase : RoomDatabase() {
    internal abstract fun downloadDao(): DownloadDao_Impl
}
