package app.auth

import android.content.Context
import kotlinx.coroutines.withContext

class SessionStarter(
    private val viewModel: AuthViewModel,
    private val context: Context,
    private val block: c.e_2,
) {
    suspend operator fun invoke() {
        // startSession runs inside withContext on the view model's dispatcher.
        withContext(viewModel.dispatcher) { context.startSession(block) }
    }
}
