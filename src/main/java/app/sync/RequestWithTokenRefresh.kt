/*
 * Sends one session request and, on an AuthException, refreshes the token and retries exactly
 * once; an error from the retry reaches the caller.
 */
package app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RequestWithTokenRefresh(
    private val initialSession: Session,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): JSONObject {
        try {
            return initialSession.request(params)
        } catch (e: AuthException) {
            if (initialSession.refresher == null || !initialSession.authToken.canRefresh) throw e
            // Refreshes run one at a time under the session's mutex, and the new token replaces
            // authToken before the retry.
            initialSession.mutex.withLock {
                val refresher = initialSession.refresher!!
                initialSession.authToken = withContext(Dispatchers.IO) { refreshToken(refresher) }
            }
            return initialSession.request(params)
        }
    }
}
