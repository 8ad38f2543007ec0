/*
 * Builds the navigation action to the share screen, passing the selected group ids as a long array
 * under the groupIdArray key. Each call makes a new action object.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

class ShareMultipleGroupsWithSearchDirections private constructor() {
    companion object {
        fun actionShareMultipleGroupsWithSearchToShare(groupIdArray: LongArray): NavDirections = object : NavDirections {
            override fun getActionId() = R.id.action_shareMultipleGroupsWithSearch_to_share
            override fun getArguments(): Bundle = bundleOf("groupIdArray" to groupIdArray)
        }
    }
}
