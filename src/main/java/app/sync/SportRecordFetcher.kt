/*
 * Downloads sport records for one relative user page by page, asking for up to 50 per request
 * through RequestWithTokenRefresh on the IO dispatcher and sending the highest watermark seen so
 * far as the next cursor. Each entry's value object is parsed, given a dedup key from sid or did
 * plus watermark or time, and normalized with fallbacks for times, distance, pace, calories,
 * cadence, pool length and SWOLF. Only after paging ends is the list filtered to supported types.
 */
package app.sync

import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SportRecordFetcher(
    private val startWatermark: Long,
    private val session: Session,
    private val relativeUid: Long,
) {
    /**
     * Pages through records by watermark until a page is empty, raises no watermark or has_more is
     * false; only supported sport types are returned.
     */
    suspend operator fun invoke(): List<SportRecord> {
        val records = mutableListOf<SportRecord>()
        var watermark = startWatermark
        while (true) {
            val pageWatermark = watermark
            val resp = requestPage(watermark)
            // A missing result object is read as empty, so the null-array check below ends paging.
            val result = resp.optJSONObject("result") ?: JSONObject()
            val arr = result.optJSONArray("sport_records")
            val hasMore = result.optBoolean("has_more", false)
            // This break comes before has_more is checked; records from earlier pages are kept.
            if (arr == null || arr.length() == 0) break
            for (i in 0 until arr.length()) {
                val entry = arr.getJSONObject(i)
                val wm = entry.optLong("watermark", 0)
                // The cursor only moves forward; entries without a watermark read as 0 and never
                // lower it.
                if (wm > watermark) watermark = wm
                // Unparseable strings and other types become an empty object, so every later opt
                // read returns its default.
                val valObj = when (val v = entry.opt("value")) {
                    is JSONObject -> v
                    is String -> try { JSONObject(v) } catch (_: Exception) { JSONObject() }
                    else -> JSONObject()
                }
                var sid = entry.optString("sid").trim()
                if (sid.isBlank()) sid = entry.optString("did").trim()
                // For sid "abc": watermark 17 gives "abc#17"; no sid gives "wm:17"; watermark 0
                // with time 1000 gives "abc#1000"; watermark and time both 0 gives "abc". Entries
                // with neither watermark nor sid get null and are skipped.
                val key: String? = when {
                    wm > 0 && sid.isNotBlank() -> "$sid#$wm"
                    wm > 0 -> "wm:$wm"
                    sid.isNotBlank() && entry.optLong("time", 0) > 0 ->
                        "$sid#${entry.optLong("time", 0)}"
                    sid.isBlank() -> null
                    else -> sid
                }
                if (key == null) continue
                val displayType = run {
                    var t = entry.optString("key")
                    if (t.isBlank()) t = entry.optString("category", "unknown")
                    t
                }
                // Start falls back to the entry time, and end to start plus duration, e.g. 1000 +
                // 600 = 1600.
                val startTime = valObj.optLong("start_time", 0).let {
                    if (it > 0) it else entry.optLong("time", 0)
                }
                val duration = valObj.optInt("duration", 0)
                val endTime = valObj.optLong("end_time", 0).let {
                    if (it > 0) it else startTime + duration
                }
                // 优先用 corrected_distance，否则用 distance
                val distance = valObj.optDouble("corrected_distance", 0.0).let {
                    if (it > 0) it else valObj.optDouble("distance", 0.0)
                }
                val avgHr = valObj.optInt("avg_hrm", 0)
                val maxHr = valObj.optInt("max_hrm", 0)
                val calKcal = valObj.optDouble("calories", 0.0).let {
                    if (it > 0) it else valObj.optDouble("total_cal", 0.0)
                }
                val providedPace = JsonNumbers.optDoubleAny(valObj, "avg_pace")
                val pace = when {
                    // Computed pace wins: 600 s over 1500 m is 600 / 15 = 40 s per 100 m.
                    // Otherwise a provided 300 is kept and a provided 900 becomes 90.
                    distance > 0 && duration > 0 -> duration / (distance / 100.0) // 秒/100m
                    providedPace <= 0 -> 0.0
                    providedPace < 450 -> providedPace
                    else -> providedPace / 10.0
                }
                val providedSwolf = JsonNumbers.optDoubleAny(valObj, "avg_swolf", "swolf")
                // 划水次数的候选字段名（SWOLF 推导回退要用）
                val swimStrokes = JsonNumbers.optDoubleAny(
                    valObj, "stroke_count", "strokes", "total_strokes", "swim_strokes"
                ).roundToInt()
                // 划频：小于 5 视为每秒次数，换算为每分钟
                var cadence = JsonNumbers.optDoubleAny(
                    valObj, "avg_stroke_freq", "avg_stroke_rate", "stroke_rate"
                )
                if (cadence > 0 && cadence < 5) cadence *= 60.0
                // pool_length：超过 200 的值按厘米处理
                val poolM = run {
                    val raw = JsonNumbers.optDoubleAny(
                        valObj, "pool_length", "pool_len", "lane_length", "swimming_pool_length"
                    )
                    when {
                        raw <= 0 -> 0.0
                        raw <= 200 -> raw
                        else -> raw / 100.0   // 2500 cm / 100 = 25 m
                    }
                }

                // SWOLF 的各取值分支：
                // 1) 记录直接给出 SWOLF 时直接使用
                // 2) 由总划水次数和趟数推算（每趟划水数 + 每趟用时）
                // 3) 否则由划频和每趟用时重建每趟划水数
                val swolf = when {
                    providedSwolf > 0 -> providedSwolf
                    poolM > 0 && distance > 0 && duration > 0 -> {
                        // Example: 1000 m in a 25 m pool is 40 laps; 1200 s gives 30 s per lap.
                        val laps = distance / poolM
                        if (laps > 0) {
                            val secondsPerLap = duration / laps
                            val strokesPerLap = when {
                                // 800 strokes over 40 laps is 20 per lap, so SWOLF is 20 + 30 =
                                // 50. With cadence 40 per minute instead, 40 × 0.5 = 20 gives the
                                // same result.
                                swimStrokes > 0 -> swimStrokes / laps          // 每趟划水数
                                cadence > 0 -> cadence * (secondsPerLap / 60.0)          // 划频 × 每趟用时（分钟）
                                else -> null
                            }
                            // SWOLF stays 0 when neither strokes nor cadence is available.
                            if (strokesPerLap != null && strokesPerLap > 0) strokesPerLap + secondsPerLap else 0.0
                        } else 0.0
                    }
                    else -> 0.0
                }
                records += SportRecord(
                    hash = key, type = displayType, startTime = startTime,
                    endTime = endTime, duration = duration, distance = distance,
                    avgPace = pace, avgHr = avgHr, maxHr = maxHr,
                    swolf = swolf, calories = calKcal, watermark = wm, rawJson = valObj.toString()
                )
            }
            // A page that raised no watermark would come back the same, so it ends paging too.
            if (!hasMore || watermark == pageWatermark) break
        }
        // The type match ignores case; the watermark has already advanced past filtered-out
        // records, so they are not fetched again from this cursor.
        return records.filter { it.type.lowercase() in SupportedSports.types }
    }

    /**
     * Each page builds a fresh RequestWithTokenRefresh on the shared session, so a refreshed token
     * carries over to later pages.
     */
    private suspend fun requestPage(watermark: Long): JSONObject = withContext(Dispatchers.IO) {
        RequestWithTokenRefresh(
            initialSession = session,
            params = mapOf(
                "relative_uid" to relativeUid,
                "watermark" to watermark,
                "limit" to 50,
            ),
        ).invoke()
    }
}
