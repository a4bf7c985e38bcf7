package com.cyrevio.app

import android.content.Context

/**
 * Keeps the portal session token in the app's SharedPreferences.
 */
class TokenStore(context: Context) {
    private val prefs = context.getSharedPreferences("holylink_session", Context.MODE_PRIVATE)

    fun readToken(): String? = prefs.getString(KEY, null)

    fun saveToken(token: String) {
        prefs.edit().putString(KEY, token).apply()
    }

    fun clearToken() {
        prefs.edit().remove(KEY).apply()
    }

    private companion object {
        const val KEY = "token"
    }
}
