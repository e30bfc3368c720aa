/*
 * Tests SportRecordFetcher and RequestWithTokenRefresh against a CloudStandIn that serves records
 * from a temporary JSON file. A last test runs the fetcher's paging against a bare HttpServer that
 * repeats one page.
 */
package app.sync

import cloud.CloudStandIn
import com.lanvitor.swimminglog.mi.AuthToken
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class SportRecordFetcherTest {
    private val token = AuthToken("7", "c7", "st-1", "sec", "pass-7", "", "ru", "")

    /** Serves the records (two a page) for account 7 and runs body against the stand-in's URL. */
    private fun <T> withCloud(records: List<String>, body: suspend (CloudStandIn, String) -> T): T {
        // The account's tokens match token below, so requests sign in as account 7.
        val data = File.createTempFile("cloud", ".json").apply {
            writeText("""{"max_page":2,"accounts":[{"userId":"7","cUserId":"c7","passToken":"pass-7",
                "serviceToken":"st-1","ssecurity":"sec","records":[${records.joinToString()}]}]}""")
        }
        val cloud = CloudStandIn(data.toPath())
        val url = cloud.start()
        try {
            return runBlocking { body(cloud, url) }
        } finally {
            cloud.stop()
        }
    }

    /**
     * Points both the sign-in service and the API at the same URL.
     */
    private fun session(url: String) = Session(token, TokenRefresher(url, token), url)

    @Test
    fun pagesToTheEndAndKeepsSwimsWithTheirKeysPaceAndSwolf() {
        val records = listOf(
            """{"sid":"a","key":"pool_swimming","watermark":1,"value":{"duration":1800,"distance":1500,"pool_length":25,"stroke_count":900}}""",
            """{"did":"d","key":"Pool_Swimming","watermark":2,"value":"{\"avg_pace\":\"1250\",\"duration\":1800}"}""",
            """{"key":"open_water_swimming","watermark":3,"value":{"avg_pace":98,"avg_swolf":"41"}}""",
            """{"sid":"r","key":"outdoor_running","watermark":4,"value":{"duration":1800,"distance":5000}}""",
            """{"sid":"c","key":"pool_swimming","watermark":5,"value":{"duration":1800,"distance":1500,"pool_length":2500,"avg_stroke_freq":0.5}}""",
            """{"sid":"n","key":"pool_swimming","watermark":6,"value":{"duration":1800,"distance":1500,"pool_length":25}}""",
        )
        // Fetches from watermark 0 for user 7; six records at two a page make three pages.
        val got = withCloud(records) { _, url -> SportRecordFetcher(0, session(url), 7)() }
        // The running record is dropped and Pool_Swimming is kept, so the type match ignores case.
        // Hashes take sid or did plus the watermark, or else wm: plus the watermark. A duration of
        // 1800 s over 1500 m gives a pace of 120. Record a's 900 strokes over 60 lengths of 25 m,
        // at 30 s a length, give SWOLF 30 + 15 = 45. The string pace 1250 is expected as 125.
        assertEquals(
            listOf("a#1" to (120.0 to 45.0), "d#2" to (125.0 to 0.0), "wm:3" to (98.0 to 41.0),
                "c#5" to (120.0 to 45.0), "n#6" to (120.0 to 0.0)),
            got.map { it.hash to (it.avgPace to it.swolf) },
        )
    }

    @Test
    fun anExpiredServiceTokenIsRefreshedOnceThroughThePassToken() {
        withCloud(listOf("""{"sid":"a","key":"pool_swimming","watermark":1,"value":{}}""")) { cloud, url ->
            cloud.expireServiceTokens()
            val session = session(url)
            val reply = RequestWithTokenRefresh(session, mapOf("relative_uid" to 7L, "watermark" to 0L, "limit" to 50))()
            assertEquals(1, reply.getJSONObject("result").getJSONArray("sport_records").length())
            assertNotEquals("st-1", session.authToken.serviceToken)
        }
    }

    @Test(timeout = 20_000)
    fun aPageThatDoesNotRaiseTheWatermarkEndsPagingEvenWithHasMore() {
        // Every request gets this same page, with has_more true and a record keyed by time 5, so
        // only the watermark check can end paging. The timeout stops a fetch that keeps paging.
        val page = """{"code":0,"result":{"has_more":true,"sport_records":[{"sid":"a","key":"pool_swimming","time":5,"value":{}}]}}""".toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Port 0 takes a free port, which is read back from server.address.
        server.createContext("/") { ex -> ex.sendResponseHeaders(200, page.size.toLong()); ex.responseBody.use { it.write(page) } }
        server.start()
        try {
            val got = runBlocking { SportRecordFetcher(0, session("http://127.0.0.1:${server.address.port}"), 7)() }
            assertEquals(listOf("a#5"), got.map { it.hash })
        } finally {
            server.stop(0)
        }
    }
}
