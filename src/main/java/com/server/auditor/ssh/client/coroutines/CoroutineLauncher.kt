/*
 * Exposes launch and launchNow through the shared runner instance; both pass the fragment and
 * block to launchOnLifecycle and return its result.
 */
package com.server.auditor.ssh.client.coroutines

import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.utils.lifecycle.launchOnLifecycle
import kotlinx.coroutines.CoroutineScope

class CoroutineLauncher private constructor() {

    fun launch(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) = fragment.launchOnLifecycle(block)

    fun launchNow(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) = fragment.launchOnLifecycle(block)

    companion object {
        val runner = CoroutineLauncher()
    }
}
