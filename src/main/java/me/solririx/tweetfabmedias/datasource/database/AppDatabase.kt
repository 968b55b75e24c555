/*
 * Room database base class that hands out the ignored-media DAO and keeps one shared, initially
 * null instance field.
 */
package me.solririx.tweetfabmedias.datasource.database

import androidx.room.RoomDatabase
import app.datasource.dao.IgnoredMediaDao

abstract class AppDatabase: RoomDatabase() {
    abstract fun ignoredMediaDao(): IgnoredMediaDao

    companion object {
        var instance: AppDatabase? = null
    }
}
