/*
 * Reads the new-group screen's arguments from a Bundle; a missing sharingKey throws, while a
 * missing groupId or isNewGroup reads as 0 or false.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.os.Bundle
import androidx.navigation.NavArgs

data class CreateTeamTrialNewGroupArgs(val sharingKey: String, val groupId: Long, val isNewGroup: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CreateTeamTrialNewGroupArgs(
            bundle.getString("sharingKey")!!, bundle.getLong("groupId"), bundle.getBoolean("isNewGroup")
        )
    }
}
