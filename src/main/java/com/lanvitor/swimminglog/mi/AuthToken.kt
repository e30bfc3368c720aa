package com.lanvitor.swimminglog.mi

import org.json.JSONObject

/** A Xiaomi account sign-in: the tokens the cloud takes and the passToken that renews them. */
data class AuthToken(
    val userId: String,
    val cUserId: String,
    val serviceToken: String,
    val ssecurity: String,
    val passToken: String,
    val deviceId: String,
    val region: String,
    val username: String,
) {
    /** A serviceToken can be exchanged again only while a passToken is there. */
    val canRefresh: Boolean
        get() = passToken.isNotBlank()

    /** The keys are the ones AuthTokenStore.load reads. */
    fun toJson(): String = JSONObject()
        .put("user_id", userId)
        .put("c_user_id", cUserId)
        .put("service_token", serviceToken)
        .put("ssecurity", ssecurity)
        .put("pass_token", passToken)
        .put("device_id", deviceId)
        .put("region", region)
        .put("username", username)
        .toString()
}
