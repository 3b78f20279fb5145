/*
 * Builds the account screen: it shows a user id, an avatar and VIP status, offers purchase or
 * subscription management, and wires the about, settings, feedback, account deletion and logout
 * rows. Feature flags and channel config set the first visibility in onViewCreated. Each new value
 * from PaySdk.userInfoFlow then overwrites that visibility. Tapping the VIP card either opens the
 * VIP screen or forwards to the avatar click, which starts a PaySdk login with product ids chosen
 * from the same flags. Account deletion and logout are confirmed in a ConfirmDialog and end the
 * process after the PaySdk call.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tools.app.base.BaseFragment
import com.tools.app.common.FeatureFlags
import com.tools.app.common.UIHelper
import com.tools.app.common.clearUserDataAndExit
import com.tools.app.common.copyToClipboardWithDefaults
import com.tools.app.common.loadImage
import com.tools.app.common.openFeedback
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R
import config.ChannelConfig
import app.binding.FragmentMeBinding
import app.dialog.ConfirmDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MeFragment : BaseFragment() {

    /**
     * Created on first access with the fragment's layoutInflater and then reused, so onCreateView
     * hands back the same root view every time.
     */
    private val binding: FragmentMeBinding by lazy {
        FragmentMeBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avatar.setOnClickListener { launchPurchase() }
        binding.vipCard.setOnClickListener { onVipClick() }

        when {
                // Branches are tried in order and the first match wins. For example, with login
                // disabled and isAlwaysAllowed true, the card offers buying even if the ZhuoYue
                // checks would also pass. Every visible branch needs isAlwaysAllowed; without it
                // the card is hidden.
                !PaySdk.isLoginEnabled() && FeatureFlags.isAlwaysAllowed() -> {
                    binding.vipContainer.isVisible = true
                    binding.vipAction.setText(R.string.pay_vip_now)
                }
                FeatureFlags.isAlwaysAllowed()
                    && FeatureFlags.canUseZhuoYueScan()
                    && ChannelConfig.isZhuoYueEnabled() -> {
                    binding.vipContainer.isVisible = true
                    binding.vipAction.setText(R.string.pay_sub_manage)
                }
                FeatureFlags.isAlwaysAllowed()
                    && FeatureFlags.canUseLimitedTool()
                    && ChannelConfig.isLimitedToolEnabled() -> {
                    binding.vipContainer.isVisible = true
                    binding.vipAction.setText(R.string.pay_sub_manage)
                }
                else -> {
                    binding.vipContainer.isVisible = false
                }
            }

        // Sets the first visibility of the logout row; the collector below sets it again on each
        // emission.
        if(FeatureFlags.canShowPayPrompt()) {
            binding.logoutVivo.isVisible = true
        }
        else
        {
            binding.logoutVivo.isVisible =false
        }

        binding.about.setOnClickListener { onAboutClick() }
        binding.settings.setOnClickListener { onSettingsClick() }
        binding.feedback.setOnClickListener { onFeedbackClick() }
        binding.unregister.setOnClickListener { showUnregisterDialog() }
        // The logout row gets a click handler only when isFeatureOff is true, while
        // canShowPayPrompt controls its visibility on its own.
        if(FeatureFlags.isFeatureOff()){
            binding.logoutVivo.setOnClickListener{showLogoutDialog()}
        }

        // The collection is tied to the view lifecycle. collectLatest cancels an unfinished block
        // when a newer user info arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            PaySdk.userInfoFlow().collectLatest { userInfo ->
                val userId = if (!userInfo?.userId.isNullOrEmpty()) {
                    // A null or empty userId falls back to deviceId, so userId null with deviceId
                    // "d1" shows d1. A null userInfo yields null, which is shown as an empty
                    // string.
                    userInfo?.userId
                } else {
                    userInfo?.deviceId
                }

                binding.userIdText.text = getString(R.string.vip_user_id, userId ?: "")
                if (userInfo?.isVip == true) {
                    // For a VIP the card stays only on a ZhuoYue or limited-tool channel; unlike
                    // the first check, isAlwaysAllowed is not required here.
                    if (FeatureFlags.canUseZhuoYueScan() && ChannelConfig.isZhuoYueEnabled()) {
                        binding.vipContainer.isVisible = true
                        binding.vipAction.setText(R.string.pay_sub_manage)
                    } else if (FeatureFlags.canUseLimitedTool() && ChannelConfig.isLimitedToolEnabled()) {
                        binding.vipContainer.isVisible = true
                        binding.vipAction.setText(R.string.pay_sub_manage)
                    } else {
                        binding.vipContainer.isVisible = false
                    }
                    binding.vipBadge.isVisible = true
                    binding.vipExpire.isVisible = true
                    binding.titleNoVip.isVisible = false
                    // 显示到期时间或永久
                    if (userInfo.isForever) {
                        binding.vipExpire.text = getString(R.string.vip_forever)
                    } else {
                        binding.vipExpire.text = getString(R.string.vip_expire, userInfo.expireDate)
                    }
                    // This label is set even when the container has just been hidden.
                    binding.vipAction.text = getString(R.string.pay_sub_manage)
                } else {
                    // This branch only shows the card and never hides it, so a card hidden earlier
                    // stays hidden for a non-VIP.
                    if (!PaySdk.isLoginEnabled() && FeatureFlags.isAlwaysAllowed()){
                        binding.vipContainer.isVisible = true
                    }
                    if (FeatureFlags.isAlwaysAllowed()) {
                        binding.titleNoVip.isVisible = true
                    }
                    else
                    {
                        // INVISIBLE keeps the title's layout space, whereas isVisible = false
                        // would collapse it.
                        binding.titleNoVip.visibility = View.INVISIBLE
                    }
                    binding.vipBadge.isVisible = false
                    binding.vipExpire.isVisible = false
                    binding.vipAction.text = getString(R.string.pay_vip_now)
                }

                if (userInfo != null) {
                    binding.avatar.loadImage(userInfo.avatarUrl, R.drawable.avatar)
                } else {
                    binding.avatar.setImageResource(R.drawable.avatar)
                }
                // The listener is replaced on each emission, so a long press copies the id from
                // the latest user info.
                binding.userIdText.setOnLongClickListener {
                    onUserIdLongClick(userId)
                }
                if(FeatureFlags.canShowPayPrompt()) {
                    binding.logoutVivo.isVisible = true
                }
                else
                {
                    binding.logoutVivo.isVisible =false
                }
            }
        }
    }

    private fun onVipClick() {
        // Uses the same condition as the first branch of the initial when, so the card opens the
        // VIP screen only in the case where it reads as buy now.
        if (!PaySdk.isLoginEnabled() && FeatureFlags.isAlwaysAllowed()) {
            startVipActivity(hostActivity(), "me")
        } else {
            binding.avatar.performClick()
        }
    }

    private fun launchPurchase() {
        // Does nothing when login is disabled. Otherwise ids are added in a fixed order with 1
        // always last; for example, ZhuoYue allowed and limited tool off gives [5, 1].
        if (PaySdk.isLoginEnabled()) {
            val products = mutableListOf<Int>()
            if (FeatureFlags.canUseZhuoYueScan()) products.add(5)
            if (ChannelConfig.isLimitedToolEnabled()) products.add(7)
            products.add(1)
            PaySdk.login(hostActivity(), *products.toIntArray())
        }
    }

    private fun onAboutClick() {
        // If the fragment is not attached, activity is null and the tap is ignored.
        activity?.let { act ->
            val intent = Intent(activity, AboutActivity::class.java)
            act.startActivity(intent)
        }
    }

    private fun onSettingsClick() {
        val activity = requireActivity()
        UIHelper.openSettings(activity, null)
    }

    private fun onFeedbackClick() {
        val context = requireContext()
        openFeedback(context)
    }

    private fun showUnregisterDialog() {
        ConfirmDialog(requireContext())
            .setMessage(getString(R.string.unregister_tip))
            .setPositiveButton(getString(R.string.common_confirm)) {
                // Runs in the fragment's lifecycleScope, so destroying the fragment before
                // deleteAccount returns cancels the coroutine, and local data is not cleared.
                lifecycleScope.launch {
                    // Exit runs after the server's answer, as in the logout below.
                    PaySdk.deleteAccount()
                    val context = requireContext()
                    clearUserDataAndExit(context)
                    // The process is ended only after local user data has been cleared.
                    System.exit(0)
                }
            }
            .show()
    }
    private fun showLogoutDialog() {
        ConfirmDialog(requireContext())
            .setMessage(getString(R.string.logout_tip))
            .setPositiveButton(getString(R.string.common_confirm)) {
                lifecycleScope.launch {
                    PaySdk.logout()
                    System.exit(0)
                }
            }
            .show()
    }

    private fun onUserIdLongClick(userId: String?): Boolean {
        val context = requireContext()
        // A null id copies an empty string. Returning true consumes the long click.
        copyToClipboardWithDefaults(context, userId ?: "")
        return true
    }
}
