package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.text.Spannable
import android.text.Spanned

/** Sets [span] on the first occurrence of [text], if there is one. */
fun Spannable.applySpanToText(text: String, span: Any) {
    val start = indexOf(text)
    if (start >= 0) setSpan(span, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
