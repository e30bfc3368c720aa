package com.lanvitor.swimminglog.data

import app.sync.AuthException
import app.sync.CloudEndpoints
import app.sync.RequestWithTokenRefresh
import app.sync.Session
import app.sync.SportRecordFetcher
import app.sync.TokenRefresher
import com.lanvitor.swimminglog.mi.AuthToken
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.coroutines.flow.Flow

/** The app's one way to the account, the cloud and the stored swims. */
class SwimmingRepository(
    private val dao: SwimmingActivityDao,
    private val tokenStore: AuthTokenStore,
    private val endpoints: CloudEndpoints,
) {
    /** The form a Kotlin default takes for Java callers: bit 4 of mask defaults the endpoints. */
    constructor(
        dao: SwimmingActivityDao, tokenStore: AuthTokenStore, endpoints: CloudEndpoints?, mask: Int, marker: DefaultConstructorMarker?,
    ) : this(dao, tokenStore, if (mask and 4 != 0) CloudEndpoints.fromSettings() else endpoints!!)

    /** The stored swims, newest first, again after every change. */
    fun observeSwims(): Flow<List<SwimmingActivityEntity>> = dao.observeAll()

    fun storedToken(): AuthToken? = tokenStore.load()

    /** Checks the tokens against the cloud (a stale serviceToken is exchanged) and keeps them. */
    suspend fun loginWithPassToken(userId: String, passToken: String, serviceToken: String, securityToken: String) {
        val session = session(AuthToken(userId, "", serviceToken, securityToken, passToken, "", "ru", ""))
        RequestWithTokenRefresh(session, mapOf("relative_uid" to userId.toLong(), "watermark" to 0L, "limit" to 1)).invoke()
        tokenStore.save(session.authToken)
    }

    /** Fetches the swims since the highest stored watermark; returns how many came in. */
    suspend fun sync(): Int {
        val token = tokenStore.load() ?: throw AuthException("Not signed in")
        val session = session(token)
        val records = SportRecordFetcher(dao.maxWatermark(), session, token.userId.toLong()).invoke()
        if (session.authToken != token) tokenStore.save(session.authToken)
        dao.upsertAll(records.map {
            SwimmingActivityEntity(
                it.hash, it.type, it.startTime, it.endTime, it.duration, it.distance, it.avgPace,
                it.avgHr, it.maxHr, it.swolf, it.calories, it.watermark, it.rawJson,
            )
        })
        return records.size
    }

    suspend fun signOut() {
        tokenStore.clear()
        dao.clearAll()
    }

    private fun session(token: AuthToken) =
        Session(token, TokenRefresher(endpoints.account, token), endpoints.api)
}
