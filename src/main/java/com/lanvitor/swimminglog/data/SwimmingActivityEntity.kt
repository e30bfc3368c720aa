package com.lanvitor.swimminglog.data

/** One swim as stored in the swimming_activities table; workoutId is the primary key. */
data class SwimmingActivityEntity(
    val workoutId: String,
    val sportType: String,
    val startTimeEpochSec: Long,
    val endTimeEpochSec: Long,
    val durationSec: Int,
    val distanceMeters: Double,
    val paceSecPer100m: Double,
    val avgBpm: Int,
    val maxBpm: Int,
    val swolf: Double,
    val calories: Double,
    val watermark: Long,
    val rawJson: String,
) {
    /** Average heart rate times pace in minutes per 100 m; 0 when either is missing. */
    val heartbitsPer100m: Double
        get() = if (avgBpm > 0 && paceSecPer100m > 0) avgBpm * paceSecPer100m / 60.0 else 0.0
}
