/*
 * Passes the block to launchOnLifecycle, which launches it in the fragment's lifecycleScope and
 * returns the Job.
 */
package com.server.auditor.ssh.client.utils.extensions

import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.utils.lifecycle.launchOnLifecycle
import kotlinx.coroutines.CoroutineScope

fun Fragment.launchWhenCreated(block: suspend CoroutineScope.() -> Unit) = launchOnLifecycle(block)
