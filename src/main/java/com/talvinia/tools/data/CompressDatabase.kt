/*
 * A Room database that stores CompressRecord rows in the file named by dbName, reached through one
 * lazily built, process-wide instance. The first call to getInstance builds it, later calls return
 * that same object, and queries are allowed on the main thread.
 */
package com.talvinia.tools.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.CompressDao
import model.CompressRecord

@Database(entities = [CompressRecord::class], version = 1, exportSchema = false)
abstract class CompressDatabase : RoomDatabase() {
    abstract fun compressDao(): CompressDao

    companion object {
        private val dbName = "compress.db"

        fun getDbName(): String = dbName

        private var instance: CompressDatabase? = null

        /**
         * Synchronized so that two threads making the first call at once cannot build two
         * databases. Using the application context keeps the singleton from holding on to an
         * Activity.
         */
        @Synchronized
        fun getInstance(context: Context): CompressDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    CompressDatabase::class.java, getDbName()
                )
                    .allowMainThreadQueries()
                    .build()
            }
            return instance as CompressDatabase
        }
    }
}
