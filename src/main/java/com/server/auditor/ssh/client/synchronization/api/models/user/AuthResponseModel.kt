package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The account server's answer to a log-in. */
data class AuthResponseModel(
    @SerializedName("api_key") val apiKey: String?,
    @SerializedName("otp_required") val otpRequired: Boolean,
    @SerializedName("team_setup_required") val teamSetupRequired: Boolean,
    @SerializedName("throttling_left_ms") val throttlingLeftMs: Int
) : Serializable
