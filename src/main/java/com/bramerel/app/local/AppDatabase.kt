package com.bramerel.app.local

import androidx.room.Room
import androidx.room.RoomDatabase
import app.support.AppHolder
import app.data.local.LocalPicDao

abstract class AppDatabase : RoomDatabase() {
    abstract val dao: LocalPicDao
    companion object {
        /**
         * Lazy so the database is built once, on first access of db, after the application is
         * available from AppHolder.
         */
        private val dbLazy = lazy {
            Room.databaseBuilder(
                AppHolder.getApplication(),
                AppDatabase::class.java, "cm_photos"
            ).build()
        }
        val db: AppDatabase get() = dbLazy.value

    }
}
