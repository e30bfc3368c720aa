package app.sync

import org.json.JSONObject

/** One sport record as SportRecordFetcher reads it from the cloud. */
data class SportRecord(
    val hash: String,
    val type: String,
    val startTime: Long,
    val endTime: Long,
    val duration: Int,
    val distance: Double,
    val avgPace: Double,
    val avgHr: Int,
    val maxHr: Int,
    val swolf: Double,
    val calories: Double,
    val watermark: Long,
    val rawJson: String,
)

object JsonNumbers {
    /** The first positive number among the keys, given as a number or a numeric string; else 0. */
    fun optDoubleAny(obj: JSONObject, vararg keys: String): Double = keys.firstNotNullOfOrNull { key ->
        when (val v = obj.opt(key)) {
            is Number -> v.toDouble()
            is String -> v.trim().toDoubleOrNull()
            else -> null
        }?.takeIf { it > 0 }
    } ?: 0.0
}

object SupportedSports {
    /** The swim types, lower case. */
    val types = setOf("pool_swimming", "open_water_swimming")
}
