/*
 * Builds the navigation action from the new-group step to company details, packing sharingType,
 * groupId, sharedGroupName and isNewGroup into the argument bundle under those same keys; the
 * private constructor leaves the companion function as the only entry.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

class CreateTeamTrialNewGroupDirections private constructor() {
    companion object {
        fun actionCreateTeamTrialNewGroupToCompanyDetails(
            sharingType: String, groupId: Long, sharedGroupName: String, isNewGroup: Boolean
        ): NavDirections = object : NavDirections {
            override fun getActionId() = R.id.action_createTeamTrialNewGroup_to_companyDetails
            override fun getArguments(): Bundle = bundleOf(
                "sharingType" to sharingType, "groupId" to groupId,
                "sharedGroupName" to sharedGroupName, "isNewGroup" to isNewGroup
            )
        }
    }
}
