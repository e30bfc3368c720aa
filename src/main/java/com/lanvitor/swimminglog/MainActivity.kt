/*
 * Builds the auth model and the journal holder from the application's repository and mirrors their
 * flows into mutable state. It draws either the journal or the sign-in form, depending on
 * signedIn. Every coroutine runs in MainScope and is cancelled in onDestroy.
 */
package com.lanvitor.swimminglog

import android.app.Activity
import android.os.Bundle
import app.auth.AuthUiState
import app.auth.AuthViewModel
import app.journal.ui.JournalHolder
import app.journal.ui.JournalScreenKt
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import layout.Column
import material.Button
import material.Text
import material.TextField
import runtime.ComposeView
import runtime.Composer
import runtime.mutableStateOf

/** The launcher: sign-in, or with a stored or fresh sign-in the journal. */
class MainActivity : Activity() {
    private val scope = MainScope()
    private val signedIn = mutableStateOf(false)
    private val ui = mutableStateOf(AuthUiState())
    /**
     * The labels' order matters: associateWith keeps it, and signIn destructures the values as
     * user id, passToken, serviceToken and ssecurity.
     */
    private val fields = listOf("User id", "passToken", "serviceToken", "ssecurity").associateWith { mutableStateOf("") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = (application as SwimmingLogApp).repository
        val auth = AuthViewModel(repository)
        val journal = JournalHolder(repository, auth, scope)
        scope.launch { auth.state.collect { ui.value = it } }
        // Shows the journal once either a stored sign-in or a fresh login counts. signOut resets
        // both, which brings the form back.
        scope.launch { combine(auth.state, auth.loginSucceeded) { s, ok -> s.isAuthenticated || ok }.collect { signedIn.value = it } }
        // With a stored sign-in this marks the state authenticated, so the journal replaces the
        // form.
        scope.launch { auth.resume(this@MainActivity) }
        ComposeView.setContent(this) { c ->
            if (signedIn.value) {
                // Separate group keys keep the journal branch and the form branch apart when
                // signedIn flips.
                c.startReplaceGroup(1)
                JournalScreenKt.JournalScaffold(journal.state.value, journal.onSync, journal.onSignOut, null, null, c, 0)
            } else {
                c.startReplaceGroup(2)
                signIn(auth, c)
            }
            c.end(false)
        }
    }

    private fun signIn(auth: AuthViewModel, c: Composer) = Column(c) {
        Text("Sign in with your Xiaomi account's tokens", composer = c)
        fields.forEach { (label, value) -> TextField(label, value.value, { value.value = it }, c) }
        Button("Sign in", {
            val (user, pass, service, security) = fields.values.map { it.value }
            scope.launch { auth.signIn(user, pass, service, security) }
        }, c)
        val state = ui.value
        c.startReplaceGroup(3)
        state.statusMessage?.let { Text(it, composer = c) }
        // Status and error each show only when set, and both can show at once.
        state.errorMessage?.let { Text(it, color = 0xFFB00020, composer = c) }
        c.end(false)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
