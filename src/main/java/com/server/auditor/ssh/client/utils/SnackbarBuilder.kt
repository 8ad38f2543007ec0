/*
 * Builds Material snackbars on a view for the caller to show. Error ones get an rgb 198, 40, 40
 * tint, and info ones keep the theme's style.
 */
package com.server.auditor.ssh.client.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

object SnackbarBuilder {

    fun error(context: Context, view: View, text: String, duration: Int): Snackbar =
        Snackbar.make(view, text, duration).setBackgroundTint(Color.rgb(0xC6, 0x28, 0x28))

    fun info(context: Context, view: View, text: String, duration: Int): Snackbar = Snackbar.make(view, text, duration)
}
