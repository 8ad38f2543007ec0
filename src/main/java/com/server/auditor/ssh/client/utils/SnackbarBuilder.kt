package com.server.auditor.ssh.client.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

object SnackbarBuilder {

    fun error(context: Context, view: View, text: String, duration: Int): Snackbar = make(view, text, duration, Color.rgb(0xC6, 0x28, 0x28))

    fun info(context: Context, view: View, text: String, duration: Int): Snackbar = make(view, text, duration, Color.rgb(0x1E, 0x6F, 0xD9))

    private fun make(view: View, text: String, duration: Int, color: Int) =
        Snackbar.make(view, text, duration).setBackgroundTint(color).setTextColor(Color.WHITE)
}
