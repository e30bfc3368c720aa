/*
 * Runs the application's repository sync against the local server from CloudStandIn.serveSample,
 * starting from a token written straight into AuthTokenStore. The first test checks a full sync
 * and the stored order. It then adds a record and clears the server's service tokens, and checks
 * that the next sync fetches only that record and saves a new service token. The second test
 * checks that a refused passToken raises AuthException and leaves the table empty.
 */
package com.lanvitor.swimminglog.data

import app.sync.AuthException
import cloud.CloudStandIn
import com.lanvitor.swimminglog.SwimmingLogApp
import com.lanvitor.swimminglog.mi.AuthToken
import host.HostRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(HostRunner::class)
class SwimmingRepositoryTest {
    companion object {
        private lateinit var cloud: CloudStandIn

        @BeforeClass @JvmStatic fun serve() { cloud = CloudStandIn.serveSample() }

        @AfterClass @JvmStatic fun stop() = cloud.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication() as SwimmingLogApp
    private val sample = AuthToken("1987654321", "sample-cuid-7Hq2", "sample-service-token-1",
        "c2FtcGxlLXNzZWN1cml0eQ==", "V1:sample-pass-token", "", "ru", "")

    @Test
    fun syncStoresTheSwimsThenOnlyNewOnesWithARefreshedToken() = runBlocking {
        AuthTokenStore(app).save(sample)
        val repository = app.repository
        assertEquals(7, repository.sync())
        val first = repository.observeSwims().first()
        assertEquals(listOf(1008L, 1007L, 1006L, 1005L, 1004L, 1002L, 1001L), first.map { it.watermark })
        assertEquals(listOf(120.0, 45.0), first.last().let { listOf(it.paceSecPer100m, it.swolf) })

        // The new record's watermark of 1009 is above the highest stored one (1008), and the
        // server returns only records with a watermark strictly above the one requested.
        cloud.addRecord(sample.userId, """{"sid":"s9","key":"pool_swimming","time":1797000000,"watermark":1009,"value":{"duration":900,"distance":750}}""")
        cloud.expireServiceTokens()
        assertEquals(1, repository.sync())
        // The new swim is listed first, and its workoutId joins sid and watermark: "s9" and 1009
        // give "s9#1009".
        assertEquals("s9#1009", repository.observeSwims().first().first().workoutId)
        assertNotEquals(sample.serviceToken, AuthTokenStore(app).load()!!.serviceToken)
    }

    @Test
    fun aWrongPassTokenWithAnExpiredServiceTokenFailsAndStoresNothing() = runBlocking {
        cloud.expireServiceTokens()
        AuthTokenStore(app).save(sample.copy(passToken = "V1:wrong"))
        // assertThrows takes a plain blocking lambda, so the suspend call is wrapped in its own
        // runBlocking.
        assertThrows(AuthException::class.java) { runBlocking { app.repository.sync() } }
        assertEquals(emptyList<SwimmingActivityEntity>(), app.repository.observeSwims().first())
    }
}
