/*
 * Runs a pass-token login through the view model's repository, moving the shared UI state to
 * loading with errors cleared, then to either a fresh authenticated state or an error message.
 */
package app.auth

import kotlinx.coroutines.flow.update

class PassTokenLoginAction(
    private val viewModel: AuthViewModel,
    private val userId: String,
    private val passToken: String,
    private val serviceToken: String,
    private val securityToken: String,
) {
    suspend operator fun invoke() {
        viewModel._state.update {
            it.copy(
                isLoading = true,
                isAuthenticated = false,
                statusMessage = "Exchanging Xiaomi tokens…",
                errorMessage = null,
            )
        }
        try {
            viewModel.repository.loginWithPassToken(userId, passToken, serviceToken, securityToken)
            viewModel._loginSucceeded.value = true
            // Replaces the whole state with a new AuthUiState built from the service token rather
            // than copying the loading state.
            viewModel._state.update { AuthUiState(serviceToken = serviceToken) }
        } catch (t: Exception) {
            viewModel._state.update {
                // isAuthenticated stays false from the first update.
                it.copy(isLoading = false, errorMessage = t.message ?: "Token exchange failed")
            }
        }
    }
}
