package format

import kotlin.math.roundToInt
import stats.Trend

/** Whole metres, or a dash when missing. */
fun formatDistance(meters: Double) = if (meters > 0) "${meters.roundToInt()} m" else "\u2014"

/** m:ss per 100 m, or a dash when missing. */
fun formatPace(secPer100m: Double) = if (secPer100m > 0) secPer100m.roundToInt().let { "%d:%02d".format(it / 60, it % 60) } else "\u2014"

/** Lower is better; compared at the whole numbers shown. Unavailable when the value is not positive or there is no average. */
fun compareTrend(value: Double, average: Double?): Trend = when {
    !(value > 0) || average == null -> Trend.Unavailable
    else -> value.roundToInt().compareTo(average.roundToInt()).let { if (it < 0) Trend.Better else if (it > 0) Trend.Worse else Trend.Equal }
}
