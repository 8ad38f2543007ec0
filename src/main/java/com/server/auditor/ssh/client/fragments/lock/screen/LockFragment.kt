/*
 * An empty fragment that adds nothing to Fragment's default behavior.
 */
package com.server.auditor.ssh.client.fragments.lock.screen

import androidx.fragment.app.Fragment

class LockFragment : Fragment()
