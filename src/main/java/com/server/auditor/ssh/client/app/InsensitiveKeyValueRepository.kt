/*
 * Wraps the private SharedPreferences file insensitive_preferences. The getters return the given
 * default when a key is absent, and writes go through edit(), which take effect only once the
 * caller applies or commits the editor.
 */
package com.server.auditor.ssh.client.app

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences store for values that need no encryption.
 */
class InsensitiveKeyValueRepository(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("insensitive_preferences", Context.MODE_PRIVATE)

    fun edit(): SharedPreferences.Editor = preferences.edit()

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)
}
