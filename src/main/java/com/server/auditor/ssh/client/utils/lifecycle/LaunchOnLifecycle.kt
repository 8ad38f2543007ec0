package com.server.auditor.ssh.client.utils.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a view update on the fragment's lifecycle: at once when called on the main thread, and
 * cancelled when the fragment is destroyed.
 */
fun Fragment.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(block = block)
