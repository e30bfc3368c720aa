package app.auth

import android.content.Context
import C2.A_2

class SessionStarter(
    private val viewModel: AuthViewModel,
    private val context: Context,
    private val block: c.e_2,
) {
    suspend operator fun invoke() {
        // startSession runs inside the lambda passed to A_2.f with the view model's dispatcher.
        A_2.f(viewModel.dispatcher) { context.startSession(block) }
    }
}
