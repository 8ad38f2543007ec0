package com.server.auditor.ssh.client.utils

import android.util.Patterns

fun isEmailValid(email: CharSequence?) = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()

/** Milliseconds as minutes and seconds, "mm:ss", a started second counting whole. */
fun Int.formatAsMmSs(): String {
    val seconds = (this + 999) / 1000
    return "%02d:%02d".format(seconds / 60, seconds % 60)
}
