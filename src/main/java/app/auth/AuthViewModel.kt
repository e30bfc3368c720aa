package app.auth

import android.content.Context
import com.lanvitor.swimminglog.SwimmingLogApp
import com.lanvitor.swimminglog.data.SwimmingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class AuthUiState(
    val isLoading: Boolean = false,
    val isAuthenticated: Boolean = false,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
    val serviceToken: String? = null,
)

/** Sign-in state for the screens; the actions run PassTokenLoginAction and SessionStarter. */
class AuthViewModel(
    val repository: SwimmingRepository,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    val _state = MutableStateFlow(AuthUiState())
    val _loginSucceeded = MutableStateFlow(false)
    val state: StateFlow<AuthUiState> = _state
    val loginSucceeded: StateFlow<Boolean> = _loginSucceeded

    suspend fun signIn(userId: String, passToken: String, serviceToken: String, securityToken: String) =
        PassTokenLoginAction(this, userId.trim(), passToken.trim(), serviceToken.trim(), securityToken.trim())()

    /** A stored sign-in counts as authenticated, so the journal opens straight away. */
    suspend fun resume(context: Context) = SessionStarter(this, context) { token ->
        _state.value = AuthUiState(isAuthenticated = token != null, serviceToken = token?.serviceToken)
    }()

    suspend fun signOut() {
        repository.signOut()
        _loginSucceeded.value = false
        _state.value = AuthUiState()
    }
}

/** Loads the stored sign-in and hands it, or null, to block. */
fun Context.startSession(block: c.e_2) =
    block.invoke((applicationContext as SwimmingLogApp).repository.storedToken())
