package app.sync

import com.lanvitor.swimminglog.mi.AuthToken
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The cloud turned the serviceToken (or the passToken behind it) down. */
class AuthException(message: String) : IOException(message)

/**
 * Where the Xiaomi services live. The system property "swimminglog.cloud" points both at another
 * host; runs and tests point it at the stand-in on loopback.
 */
class CloudEndpoints(val api: String, val account: String) {
    companion object {
        fun fromSettings(): CloudEndpoints = System.getProperty("swimminglog.cloud")
            ?.let { CloudEndpoints(it, it) }
            ?: CloudEndpoints("https://hlth.io.mi.com", "https://account.xiaomi.com")
    }
}

/** What refreshToken needs: the sign-in service and the account whose passToken it exchanges. */
class TokenRefresher(val accountBase: String, val token: AuthToken)

/** One signed-in account talking to the fitness API; authToken changes when it is refreshed. */
class Session(
    @Volatile var authToken: AuthToken,
    val refresher: TokenRefresher?,
    private val apiBase: String,
) {
    val mutex = Mutex()

    /** POSTs params to the sport-records API and returns the JSON reply; 401 raises AuthException. */
    suspend fun request(params: Map<String, Any?>): JSONObject = withContext(Dispatchers.IO) {
        val token = authToken
        val (code, body) = http(
            "$apiBase/app/v1/data/get_sport_records_by_watermark",
            "userId=${token.userId}; serviceToken=${token.serviceToken}",
            JSONObject(params).toString(),
        ).let { it.responseCode to it.body() }
        if (code == 401) throw AuthException("Xiaomi rejected the serviceToken")
        if (code != 200) throw IOException("Xiaomi fitness API answered HTTP $code")
        JSONObject(body).also {
            if (it.optInt("code", -1) != 0) throw IOException("Xiaomi fitness API: ${it.optString("message")}")
        }
    }
}

/** Exchanges the passToken at the sign-in service for a fresh serviceToken (blocking). */
fun refreshToken(refresher: TokenRefresher): AuthToken {
    val token = refresher.token
    val login = http(
        "${refresher.accountBase}/pass/serviceLogin?sid=miothealth&_json=true",
        "userId=${token.userId}; passToken=${token.passToken}",
    )
    val reply = JSONObject(login.body().removePrefix("&&&START&&&"))
    if (reply.optInt("code", -1) != 0) throw AuthException("Xiaomi sign-in refused the passToken: ${reply.optString("desc")}")
    val sts = http(reply.getString("location"), null)
    val serviceToken = sts.headerFields.filterKeys { it.equals("Set-Cookie", ignoreCase = true) }.values.flatten()
        .firstNotNullOfOrNull { Regex("serviceToken=([^;]+)").find(it)?.groupValues?.get(1) }
        ?: throw AuthException("Xiaomi sign-in gave no serviceToken (HTTP ${sts.responseCode})")
    return token.copy(
        serviceToken = serviceToken,
        ssecurity = reply.optString("ssecurity", token.ssecurity),
        cUserId = reply.optString("cUserId", token.cUserId),
    )
}

private fun http(url: String, cookie: String?, json: String? = null): HttpURLConnection =
    (URL(url).openConnection() as HttpURLConnection).apply {
        if (cookie != null) setRequestProperty("Cookie", cookie)
        if (json != null) {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(json.toByteArray()) }
        }
    }

private fun HttpURLConnection.body(): String =
    (if (responseCode < 400) inputStream else errorStream)?.use { it.readBytes().decodeToString() }.orEmpty()
