/*
 * Gives Java callers static access to the context that TermiusApplication.getAppContext returns.
 */
package com.server.auditor.ssh.client.utils.context

import android.content.Context
import com.server.auditor.ssh.client.app.TermiusApplication

object ContextProvider {
    @JvmStatic
    fun getInstance(): Context = TermiusApplication.getAppContext()
}
