package com.bramerel.app.local

import androidx.room.Room
import androidx.room.RoomDatabase
import app.core2.PhotoFactory
import app.data.local.LocalPicDao

abstract class AppDatabase : RoomDatabase() {
    abstract val dao: LocalPicDao
    companion object {
        /**
         * Lazy so the database is built once, on first access of instance, after the application is
         * available from PhotoFactory.
         */
        private val dbLazy = lazy {
            Room.databaseBuilder(
                PhotoFactory.getApplication(),
                AppDatabase::class.java, "cm_photos"
            ).build()
        }
        val instance: AppDatabase get() = dbLazy.value

    }
}
