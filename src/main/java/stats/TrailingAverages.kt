package stats

import com.lanvitor.swimminglog.data.SwimmingActivityEntity

/** Averages of the positive SWOLF and heartbits values over a window; null when there are none. */
data class TrailingAverages(@JvmField val averageSwolf: Double?, @JvmField val averageHeartbitsPer100m: Double?) {
    companion object {
        /** The averages over swims started in the 365 days up to [nowEpochSec]. */
        fun of(swims: List<SwimmingActivityEntity>, nowEpochSec: Long): TrailingAverages {
            val year = swims.filter { it.startTimeEpochSec in nowEpochSec - 365 * 86_400L..nowEpochSec }
            fun avg(value: (SwimmingActivityEntity) -> Double) = year.map(value).filter { it > 0 }.takeIf { it.isNotEmpty() }?.average()
            return TrailingAverages(avg { it.swolf }, avg { it.heartbitsPer100m })
        }
    }
}
