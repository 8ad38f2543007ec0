/*
 * An empty fragment that adds nothing to Fragment's default behavior.
 */
package com.server.auditor.ssh.client.navigation

import androidx.fragment.app.Fragment

class ChangeEmail : Fragment()
