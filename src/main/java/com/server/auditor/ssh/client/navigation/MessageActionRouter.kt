/*
 * Routes incoming in-app messages by their action scheme: a migration message opens the new-crypto
 * screen, and a key-exchange message is queued and shown as a grant-access bottom sheet. Messages
 * whose id the force-action interactor reports as blocked are dropped on entry and never queued.
 * The confirm-access flow waits for the container activity to be resumed and clears the queue when
 * a PIN is set or no one is logged in. It defers while messaging is suppressed, certain screens
 * are on top or a keyboard-interactive request is open. The sheet listener shares the queue and
 * the sheet flag, and its dismiss callback removes the shown message and restarts the flow.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.valmenex.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity
import com.server.auditor.ssh.client.analytics.NewCryptoAnalyticsRepository
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.GrantAccessBottomSheetDialogFragment
import com.server.auditor.ssh.client.fragments.lock.screen.LockFragment
import com.server.auditor.ssh.client.fragments.userprofile.UserProfileActivity
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialViaSharingFragment
import com.server.auditor.ssh.client.navigation.totp.ChangeEmailRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.ChangePasswordRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.LoginRequireTwoFactorCode
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.NoSuchElementException
import java.util.Queue

/**
 * One router is bound to one container activity, and its queue lives only as long as this
 * instance.
 */
internal class MessageActionRouter(
    private val containerActivity: InAppNotificationRouterActivity,
    private val newCryptoAnalyticsRepository: NewCryptoAnalyticsRepository,
    private val notificationForceActionInteractor: NotificationForceActionInteractor
) {
    /**
     * FIFO of key-exchange messages; the head is the one whose sheet is shown, and it leaves the
     * queue only through onDismiss.
     */
    private val pendingMessages: Queue<InAppMessage> = LinkedList<InAppMessage>()
    /**
     * Set right after a sheet is shown and cleared only in onDismiss, so at most one grant sheet
     * is shown at a time.
     */
    private var grantSheetShowing = false
    private val sheetListener = object : GrantAccessBottomSheetDialogFragment.Listener {
        // Accepting or rejecting only marks the action complete; the queue entry and the flag stay
        // until the sheet is dismissed.
        override fun onAccept(inAppMessage: InAppMessage) {
            completeForceAction(inAppMessage.id)
        }

        override fun onReject(inAppMessage: InAppMessage) {
            completeForceAction(inAppMessage.id)
        }

        // Removes the shown message, frees the flag and starts a flow with no new message, so the
        // next queued one, if any, is shown.
        override fun onDismiss(inAppMessage: InAppMessage) {
            pendingMessages.remove(inAppMessage)
            grantSheetShowing = false
            launchConfirmAccessFlow(null)
        }
    }

    /**
     * Blocked ids stop here before any routing, and schemes other than the two known ones are
     * ignored.
     */
    fun routeInAppMessage(inAppMessage: InAppMessage) {
        if (isActionBlocked(inAppMessage.id)) {
            return
        }
        when (inAppMessage.actionScheme) {
            "termius-message://migrate-to-new-crypto" -> routeToMigrateToNewCrypto(inAppMessage)
            "termius-message://kex" -> launchConfirmAccessFlow(inAppMessage)
            else -> {
            }
        }
    }

    private fun isActionBlocked(actionId: Int): Boolean =
        notificationForceActionInteractor.isBlocked(actionId)

    // Descends through nested NavHostFragments to the fragment shown on top.
    private fun findTopFragment(fragmentManager: FragmentManager?): Fragment? {
        // last() throws on an empty fragment list, so no fragments gives null, as does a null
        // manager.
        val fragment = try {
            fragmentManager?.fragments?.last()
        } catch (e: NoSuchElementException) {
            null
        }
        // A NavHostFragment only hosts other fragments, so the search continues in its children
        // until a non-host fragment or null is reached.
        return if (fragment is NavHostFragment) {
            findTopFragment(fragment.childFragmentManager)
        } else {
            fragment
        }
    }

    private fun showGrantAccessSheet(inAppMessage: InAppMessage) {
        GrantAccessBottomSheetDialogFragment(inAppMessage, sheetListener).show(
            containerActivity.supportFragmentManager,
            "GrantAccessBottomSheetDialogFragment"
        )
        grantSheetShowing = true
    }

    /**
     * A null argument queues nothing and only tries to show what is already pending.
     */
    private fun launchConfirmAccessFlow(inAppMessage: InAppMessage?) {
        // Each call starts its own coroutine, which lasts as long as the activity's
        // lifecycleScope.
        containerActivity.lifecycleScope.launch {
            // The block reruns on every resume, so a message deferred by any check below is
            // retried the next time the activity returns to the foreground. Once it reaches the
            // queue it is let go, so a dismissed message does not return on a later resume.
            var messageToQueue = inAppMessage
            containerActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // With a PIN set or no login, every pending message is discarded instead of
                // deferred.
                if (AppInstance.getInstance().isPinSet || !AppInstance.getInstance().isLoggedIn) {
                    pendingMessages.clear()
                    return@repeatOnLifecycle
                }
                // Only defers; the message is still held and retried on the next resume.
                if (TermiusApplication.isInAppMessagingSuppressed()) {
                    return@repeatOnLifecycle
                }
                val topActivity = containerActivity
                val topFragment: Fragment? = findTopFragment(containerActivity.supportFragmentManager)
                // These checks compare the container activity itself, so only its own type decides
                // here.
                if (topActivity is NewCryptoActivity
                    || topActivity is PinScreenActivity
                    || topActivity is ProTrialExpiredActivity
                    || topActivity is UserProfileActivity
                ) {
                    return@repeatOnLifecycle
                }
                if (topFragment is LockFragment) {
                    return@repeatOnLifecycle
                }
                if (topFragment is AppLockFragment) {
                    return@repeatOnLifecycle
                }
                if (topFragment is MasterPassword) {
                    return@repeatOnLifecycle
                }
                if (topFragment is LoginRequireTwoFactorCode) {
                    return@repeatOnLifecycle
                }
                if (topFragment is ChangeEmail) {
                    return@repeatOnLifecycle
                }
                if (topFragment is ChangeEmailRequireTwoFactorCode) {
                    return@repeatOnLifecycle
                }
                if (topFragment is ChangePassword) {
                    return@repeatOnLifecycle
                }
                if (topFragment is ChangePasswordRequireTwoFactorCode) {
                    return@repeatOnLifecycle
                }
                if (topFragment is TeamTrialViaSharingFragment) {
                    return@repeatOnLifecycle
                }

                // Messages queue even while a sheet is open, so later requests wait their turn.
                // The contains check stops a re-routed message from queuing twice, the blocked
                // check a completed one from returning on a later resume.
                messageToQueue?.let {
                    if (pendingMessages.contains(it).not() && isActionBlocked(it.id).not()) {
                        pendingMessages.add(it)
                    }
                }
                // Cleared after the first pass that gets this far, so later resumes only look at
                // what is already queued.
                messageToQueue = null

                // peek, not poll: the message stays at the head while its sheet is open, which is
                // why onDismiss removes it.
                val pendingMessage = pendingMessages.peek() ?: return@repeatOnLifecycle
                // A positive count means a keyboard-interactive request is open, so the sheet
                // waits for a later resume.
                if (KeyboardInteractiveRequestActivity.sIsOpened > 0) {
                    return@repeatOnLifecycle
                }
                // With a sheet already open, the new message just waits in the queue behind it.
                if (grantSheetShowing) return@repeatOnLifecycle

                showGrantAccessSheet(pendingMessage)
            }
        }
    }

    /**
     * Runs only when new crypto is supported and not yet enabled; otherwise the message is ignored
     * and not completed.
     */
    private fun routeToMigrateToNewCrypto(inAppMessage: InAppMessage) {
        if (AppInstance.getInstance().isNewCryptoSupported.not()) return
        if (AppInstance.getInstance().isNewCryptoEnabled) return
        newCryptoAnalyticsRepository.trackMigrationOpened()
        val intent = Intent(containerActivity, NewCryptoActivity::class.java)
        containerActivity.startActivity(intent)
        // Completed right after the activity is started, without waiting for any result from it.
        completeForceAction(inAppMessage.id)
    }

    /**
     * Both the sheet listener and the migration route end here.
     */
    private fun completeForceAction(actionId: Int) {
        notificationForceActionInteractor.complete(actionId)
    }
}
