/*
 * An empty Fragment: no layout, views or behaviour are defined here.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import androidx.fragment.app.Fragment

class TeamTrialViaSharingFragment : Fragment()
