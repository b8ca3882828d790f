/*
 * Plain stand-in for Google sign-in (Credential Manager / Google ID token) so the cloud code runs
 * on this machine. The account is chosen by the system property "ttmp3.google.account" (an e-mail;
 * unset or blank means no Google account, "cancel" answers as the user cancelling), the web client
 * id by "ttmp3.google.clientId" (default BuildConfig.GOOGLE_WEB_CLIENT_ID; its placeholder gives
 * NotConfigured). The ID token is an unsigned JWT (sub, email, name, aud) that the backup server
 * exchanges for its own session.
 */
package com.example.sync

import android.app.Activity
import android.util.Base64
import com.example.BuildConfig
import org.json.JSONObject
import java.security.MessageDigest

internal object GoogleSignInStandIn {

    sealed class Outcome {
        data class Token(val idToken: String) : Outcome()
        data class Failed(val result: GoogleLoginResult) : Outcome()
    }

    fun requestIdToken(@Suppress("UNUSED_PARAMETER") activity: Activity): Outcome {
        val clientId = System.getProperty("ttmp3.google.clientId")?.takeIf { it.isNotBlank() }
            ?: BuildConfig.GOOGLE_WEB_CLIENT_ID
        if (clientId.startsWith("YOUR_WEB_CLIENT_ID")) return Outcome.Failed(GoogleLoginResult.NotConfigured)
        val email = System.getProperty("ttmp3.google.account")?.trim().orEmpty()
        if (email.isEmpty()) return Outcome.Failed(GoogleLoginResult.NoGoogleAccount)
        if (email == "cancel") return Outcome.Failed(GoogleLoginResult.Cancelled)
        val sub = MessageDigest.getInstance("SHA-256").digest(email.lowercase().toByteArray())
            .take(10).joinToString("") { "%02d".format((it.toInt() and 0xff) % 100) }
        val claims = JSONObject()
            .put("sub", sub)
            .put("email", email)
            .put("name", email.substringBefore('@'))
            .put("aud", clientId)
        return Outcome.Token("${b64("""{"alg":"none","typ":"JWT"}""")}.${b64(claims.toString())}.")
    }

    private fun b64(text: String): String =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
