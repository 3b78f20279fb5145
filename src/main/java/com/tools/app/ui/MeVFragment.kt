/*
 * Shows the user's ID, VIP status and avatar, with buttons for VIP purchase, sign-in, about,
 * contact, feedback, logout and account removal. onViewCreated attaches the click listeners and
 * sets the first visibilities from PaySdk and FeatureFlags. It then collects PaySdk.userInfoFlow
 * for the view's lifetime and redraws the header on each emission. Logout and account removal each
 * go through a ConfirmDialog whose confirm button launches a coroutine that calls PaySdk and then
 * ends the process with System.exit.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentMe5Binding
import com.tools.app.base.BaseFragment
import com.tools.app.common.FeatureFlags
import com.tools.app.common.clearUserDataAndExit
import com.tools.app.common.copyToClipboardWithDefaults
import com.tools.app.common.loadImage
import com.tools.app.common.openFeedback
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R
import config.ChannelConfig
import app.dialog.ConfirmDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MeVFragment : BaseFragment() {
    /**
     * Inflated once per fragment instance, on first access from onCreateView; every later use,
     * including the user-info collector, shares this same binding.
     */
    private val binding by lazy {
        FragmentMe5Binding.inflate(layoutInflater)
    }

    private fun showLogoutDialog(view: View) {
        ConfirmDialog(requireContext())
            .setTitle(getString(R.string.logout_account))
            .setMessage(getString(R.string.logout_tip))
            .setPositiveButton(getString(R.string.common_confirm)) {
                confirmLogout()
            }.show()
    }

    private fun showContactDialog(view: View) {
        val contactStr = hostActivity.getString(R.string.email)

        ConfirmDialog(requireContext())
            .setTitle(getString(R.string.contact_us))
            .setMessage(contactStr)
            .setPositiveButton(getString(R.string.copy)) {
                copyEmail(contactStr)
            }.show()
    }

    private fun copyEmail(contactStr: String) {
        // runCatching drops any exception from the clipboard call, so a failed copy neither
        // crashes the dialog action nor shows a message.
        runCatching { copyToClipboardWithDefaults(hostActivity, contactStr,"email") }
    }

    private fun showUnregisterDialog(view: View) {
        ConfirmDialog(requireContext())
            .setTitle(getString(R.string.unregister_account))
            .setMessage(getString(R.string.unregister_content))
            .setPositiveButton(getString(R.string.common_confirm)) {
                confirmUnregister()
            }.show()
    }

    private fun confirmUnregister(){
        // Launched in the fragment's scope rather than the view's; the steps run in order: delete
        // the account, clear local data, then kill the process.
        lifecycleScope.launch {
            // Exit runs after the server's answer.
            PaySdk.deleteAccount()
            clearUserDataAndExit(requireContext())
            System.exit(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (binding) {
            avatar.setOnClickListener { onPayClick(it) }

            vipContainer.setOnClickListener { onVipClick(it) }

            // Same test as onVipClick, so at first the VIP entry shows only when login is disabled
            // and the flag allows it; the user-info collector below may later override this from
            // VIP status.
            if (PaySdk.isLoginEnabled().not() && FeatureFlags.isAlwaysAllowed()) {
                vipContainer.visibility = View.VISIBLE
            } else {
                vipContainer.visibility = View.GONE
            }
            if (FeatureFlags.canShowPayPrompt()) {
                logoutVivo.visibility = View.VISIBLE
            } else {
                logoutVivo.visibility = View.GONE
            }
            aboutButton.setOnClickListener { openAbout(it) }
            contactButton.setOnClickListener { showContactDialog(it) }
            // The clear-cache button opens the feedback screen, not a cache action.
            clearCacheButton.setOnClickListener { onFeedbackClick(it) }
            unregisterButton.setOnClickListener { showUnregisterDialog(it) }
            // Visibility and the tap handler depend on different flags: logoutVivo can be shown by
            // canShowPayPrompt yet has a listener only when isFeatureOff is true.
            if (FeatureFlags.isFeatureOff()) {
                logoutVivo.setOnClickListener { showLogoutDialog(it) }
            }
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed;
        // collectLatest cancels an unfinished block when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            PaySdk.userInfoFlow().collectLatest { userInfo ->
                val userId = userInfo?.userId.takeUnless { it.isNullOrEmpty() } ?: userInfo?.deviceId
                binding.userIdText.text = getString(R.string.vip_user_id, userId ?: "")

                // A VIP user always hides the purchase entry, whatever the earlier flags chose; a
                // non-VIP or null userInfo always shows it.
                if (userInfo != null && userInfo.isVip) {
                    binding.vipContainer.visibility = View.GONE
                    binding.vipStatusText.setTextColor(resources.getColor(R.color.AF6D23))
                    binding.userIdText.setTextColor(resources.getColor(R.color.f814F17))

                    // A lifetime VIP gets a fixed text; otherwise expireDate is formatted into
                    // vip_expire.
                    if (userInfo.isForever) {
                        binding.vipStatusText.text = getString(R.string.vip_forever)
                    } else {
                        binding.vipStatusText.text =
                            getString(R.string.vip_expire, userInfo.expireDate)
                    }
                } else {
                    binding.vipStatusText.setTextColor(resources.getColor(R.color.aaacab))
                    binding.userIdText.setTextColor(resources.getColor(R.color.f222222))
                    binding.vipStatusText.text = getString(R.string.no_vip)
                    binding.vipContainer.visibility = View.VISIBLE
                }

                if (userInfo != null) {
                    // R.drawable.avatar is passed alongside the URL; with no user info the default
                    // drawable is set directly.
                    binding.avatar.loadImage(userInfo.avatarUrl, R.drawable.avatar)
                } else {
                    binding.avatar.setImageResource(R.drawable.avatar)
                }


                // Reset on each emission so the long-press copies the latest ID; orEmpty turns a
                // null ID into an empty string.
                binding.userIdText.setOnLongClickListener {
                    copyUserId(userId.orEmpty(), it)
                }
                // Re-applied on every emission, so a change in canShowPayPrompt shows up the next
                // time the user info updates.
                if (FeatureFlags.canShowPayPrompt()) {
                    binding.logoutVivo.visibility = View.VISIBLE
                } else {
                    binding.logoutVivo.visibility = View.GONE
                }


            }
        }
    }

    private fun onVipClick(view: View) {
        if (PaySdk.isLoginEnabled().not() && FeatureFlags.isAlwaysAllowed()) {
            startVipActivity(hostActivity, "me")
        } else {
            // Routes through the avatar's handler, which signs in only when login is enabled
            // and otherwise does nothing.
            binding.avatar.performClick()
        }
    }

    private fun onPayClick(view: View) {
        // With login disabled, a tap on the avatar does nothing.
        if (PaySdk.isLoginEnabled()) {
            // Order is 5 if the flag allows it, then 7 if the channel offers it, then always 1 last.
            // The array is never empty; with both checks true it is [5, 7, 1].
            val openPayTypes = mutableListOf<Int>()
            if (FeatureFlags.canUseZhuoYueScan()) {
                openPayTypes.add(5)
            }
            if (ChannelConfig.isLimitedToolEnabled()) {
                openPayTypes.add(7)
            }
            openPayTypes.add(1)
            // The list is spread into PaySdk.login's vararg Int parameter.
            PaySdk.login(
                hostActivity,
                *openPayTypes.toIntArray()
            )
        }
    }

    private fun confirmLogout() {

        // Uses the fragment's scope, so the coroutine is not tied to the view.
        lifecycleScope.launch {
            PaySdk.logout()
            // Runs inside the coroutine, so the exit happens only after logout returns.
            System.exit(0)
        }
    }

    private fun openAbout(view: View) {
        // activity is null once the fragment is detached, and then nothing starts.
        activity?.apply {
            startActivity(Intent(this@MeVFragment.activity, AboutVActivity::class.java))
        }
    }

    private fun onFeedbackClick(view: View) {
        openFeedback(requireContext())
    }

    private fun copyUserId(text: String, view: View): Boolean {
        copyToClipboardWithDefaults(requireContext(), text)
        // Returning true marks the long click as handled.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root
}
