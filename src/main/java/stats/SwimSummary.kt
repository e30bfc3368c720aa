package stats

/** The per-swim figures the coach prompt is built from. */
class SwimSummary(
    @JvmField val startTimeEpochSec: Long,
    @JvmField val sportType: String,
    @JvmField val durationSec: Int,
    @JvmField val distanceMeters: Double,
    @JvmField val paceSecPer100m: Double,
    @JvmField val avgBpm: Int,
    @JvmField val maxBpm: Int,
    @JvmField val heartbitsPer100m: Double,
    @JvmField val swolf: Double,
    @JvmField val calories: Double,
)
