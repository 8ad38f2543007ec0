/*
 * Singleton object that forwards a fragment and a suspend block to launchOnLifecycle.
 */
package com.server.auditor.ssh.client.coroutines

import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.utils.lifecycle.launchOnLifecycle
import kotlinx.coroutines.CoroutineScope

object CoroutineRunner {
    fun launch(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) = fragment.launchOnLifecycle(block)
}
