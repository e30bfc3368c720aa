/*
 * Drives MainActivity end to end. A local HTTP server is started once for the class by
 * CloudStandIn.serveSample, which puts its address in the swimminglog.cloud property, and each
 * test gets a fresh activity. Helpers fill the sign-in fields by hint and press buttons by label
 * through Start.find. Start.screen idles the main looper until the text dump of the views stops
 * changing, so every assertion reads a settled screen. Results are checked both on that text and
 * on the repository's stored token and swims.
 */
package com.lanvitor.swimminglog

import android.content.ClipboardManager
import android.widget.Button
import android.widget.EditText
import cloud.CloudStandIn
import host.HostRunner
import host.Start
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

@RunWith(HostRunner::class)
class MainActivityTest {
    companion object {
        private lateinit var cloud: CloudStandIn

        @BeforeClass @JvmStatic fun serve() { cloud = CloudStandIn.serveSample() }

        @AfterClass @JvmStatic fun stop() = cloud.stop()
    }

    /**
     * JUnit makes a new instance per test, so each test starts with its own activity already taken
     * through setup(); it is a var so a test can close it and open another.
     */
    private var app: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val repository get() = (app.get().application as SwimmingLogApp).repository
    private fun screen() = Start.screen(app.get())
    private fun tap(label: String) = Start.find(app.get().window.decorView, Button::class.java, label).performClick()

    /**
     * The default passToken belongs to the sample account; the closing screen() call waits for the
     * sign-in work to settle before the caller goes on.
     */
    private fun signIn(passToken: String = "V1:sample-pass-token") {
        mapOf("User id" to "1987654321", "passToken" to passToken, "serviceToken" to "sample-service-token-1",
            "ssecurity" to "c2FtcGxlLXNzZWN1cml0eQ==")
            .forEach { (hint, text) -> Start.find(app.get().window.decorView, EditText::class.java, hint).setText(text) }
        tap("Sign in")
        screen()
    }

    @Test
    fun signInOpensTheJournalAndStoresTheToken() {
        signIn()
        assertTrue(screen().contains("Your journal is empty."))
        assertEquals("1987654321", repository.storedToken()!!.userId)
    }

    @Test
    fun aRejectedSignInShowsTheErrorAndStoresNothing() {
        cloud.expireServiceTokens()
        signIn("V1:wrong")
        // The server's service tokens are cleared and the passToken does not match the account, so
        // sign-in cannot succeed; the dump lists the button, the progress line and the error, one
        // view per line.
        assertTrue(screen().contains("(Sign in)\nExchanging Xiaomi tokens…\nXiaomi sign-in refused the passToken"))
        assertNull(repository.storedToken())
    }

    @Test
    fun aStoredSignInOpensTheJournalStraightAway() {
        signIn()
        // The activity is closed fully, so the new one can only open the journal from the stored
        // token.
        app.pause().stop().destroy()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Start.screen joins the views of a horizontal row with three spaces and wraps button
        // labels in parentheses.
        assertTrue(screen().startsWith("Swim journal   (Sync)   (Coach)"))
    }

    @Test
    fun syncShowsTheCloudsSwimsNewestFirst() {
        signIn()
        tap("Sync")
        val screen = screen()
        assertTrue(screen.contains("Synced 7 new swims"))
        assertEquals(7, Regex("Distance").findAll(screen).count())
        assertTrue(screen.indexOf("Distance   1250 m\nTemp   2:05 /100 m\nAvg BPM   137") < screen.indexOf("Distance   2000 m"))
        // A swim without heart rate shows dashes for both heart figures but still gets a SWOLF.
        assertTrue(screen.contains("Avg BPM   —\nHeartbits / 100 m   —\nSWOLF   50"))
    }

    @Test
    fun coachPutsThePromptOnTheClipboard() {
        signIn()
        tap("Sync")
        screen()
        tap("Coach")
        assertTrue(screen().contains("Coach prompt copied"))
        val prompt = app.get().getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertTrue(prompt.startsWith("You are an experienced swimming coach."))
        assertTrue(prompt.contains("## Last 7 swims (newest first)"))
    }

    @Test
    fun signOutClearsTheTokenAndTheSwims() {
        signIn()
        tap("Sync")
        screen()
        tap("\u22ee")
        screen()
        tap("Sign out")
        assertTrue(screen().startsWith("Sign in with your Xiaomi account's tokens"))
        assertNull(repository.storedToken())
        assertEquals(0, runBlocking { repository.observeSwims().first() }.size)
        signIn()
        assertFalse(screen().contains("Synced"))
    }
}
