package com.lanvitor.swimminglog.data

import android.content.Context
import androidx.room.RoomDatabase

/** The app's Room database: the swims in swimming_activities. */
abstract class SwimmingLogDatabase : RoomDatabase() {
    abstract fun swimmingActivityDao(): SwimmingActivityDao

    companion object {
        /** Opens (or creates) swimming_log.db; fails if its table differs from the schema. */
        fun create(context: Context): SwimmingLogDatabase = SwimmingLogDatabase_Impl().also { it.open(context, "swimming_log.db") }
    }
}
