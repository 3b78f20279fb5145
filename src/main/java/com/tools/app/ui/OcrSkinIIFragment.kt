/*
 * Builds a home screen that shows a banner carousel, a tabbed pager, an optional animation and
 * entry buttons that open camera, scan, AR and count screens. onViewCreated first draws the banner
 * from PaySdk.isVip(), then wires the views in initView. It then collects the user flow for the
 * life of the view, redrawing the banner and the VIP entry on each emission. The VIP entry shows
 * only when the user is not a paying VIP and FeatureFlags.isAlwaysAllowed() is true, and
 * onVipClick checks the same pair.
 */
package com.tools.app.ui

import analytics.Analytics
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.`fun`.report.sdk.FunReportSdk
import com.google.android.material.tabs.TabLayoutMediator
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseFragment
import com.tools.app.common.ArCoreChecker
import com.tools.app.common.EventKeys
import com.tools.app.common.FeatureFlags
import com.tools.app.common.LanguageRegistry
import com.tools.app.common.decodeString
import com.tools.app.common.dp2px
import com.tools.app.common.getBanners
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.adapter.BannerAdapter2
import com.tools.app.ui.adapter.HomePagerAdapter
import com.tools.pay.PaySdk
import app.binding.FragmentOcrSkin2Binding
import app.dialog.UnsupportedDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OcrSkinIIFragment : BaseFragment() {
    private val binding by lazy {
        // The lazy value lives as long as the fragment, so every onCreateView returns the same
        // root.
        FragmentOcrSkin2Binding.inflate(layoutInflater)
    }
    /**
     * Assigned only when getBanners returns items.
     */
    private lateinit var imageBannerAdapter: BannerAdapter2.ImageBannerAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateBanner(PaySdk.isVip())
        initView()
        // Tied to the view, so a view made again collects once.
        viewLifecycleOwner.lifecycleScope.launch { PaySdk.userFlow().collectLatest {
            // A null user counts as not paying.
            val isPayUser = it != null && it.isVip
            // The banner flag is true when the user pays or the flag is off. For example, a
            // non-paying user with the flag on gets false.
            updateBanner(isPayUser || !FeatureFlags.isAlwaysAllowed())
            if (!isPayUser && FeatureFlags.isAlwaysAllowed()) {
                binding.fragHeader.homeVipEntry.visibility = View.VISIBLE
            } else {
                binding.fragHeader.homeVipEntry.visibility = View.GONE
            }
        } }
    }

    /**
     * Each call that finds items builds a new adapter and replaces the one set before. When there
     * are no items, the banner is only hidden and its previous adapter stays attached.
     */
    private fun updateBanner(showAutoScan: Boolean) {
        val banners = getBanners(showAutoScan)
        if (banners.isNotEmpty()) {
            imageBannerAdapter = BannerAdapter2.ImageBannerAdapter(requireActivity(), banners)
            binding.banner.setAdapter(imageBannerAdapter)
            binding.banner.setBannerRound(dp2px(8F).toFloat())
            binding.banner.visibility = View.VISIBLE
        } else {
            binding.banner.visibility = View.GONE
        }
    }

    override fun onPageVisible() {
        super.onPageVisible()
        FunReportSdk.getInstance().reportEvent("home_w_p")
    }

    private fun showLottie() {
        if (FeatureFlags.isTagAvailable("wz")) {
            binding.lottie.visibility = View.VISIBLE
            binding.lottie.setImageAssetsFolder("home_hot_lottie/images")
            binding.lottie.setAnimation("home_hot_lottie/data.json")
            // A repeat count of 0 plays the animation once per call, so each REFRESH_HOME event
            // plays it again.
            binding.lottie.repeatCount = 0
            binding.lottie.playAnimation()
        } else {
            binding.lottie.visibility = View.GONE
        }
    }

    private fun setupTabs() {
        binding.viewPager.adapter = HomePagerAdapter(this)
        // With autoRefresh false, the tabs are not rebuilt when the adapter's data changes. With
        // smoothScroll true, a tab click animates the page change.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            false,
            true
        ) { tab, position ->
            tab.setText(LanguageRegistry.tabTitles()[position])
        }.attach()
    }

    private fun initView() {
        setupTabs()
        binding.fragHeader.homeVipEntry.setOnClickListener { onVipClick() }
        showLottie()
        binding.textOcrEntry.setOnClickListener {
            Analytics.logClick("wz")
            OcrCameraActivity.start(hostActivity(), "wz")
        }
        binding.pdfEntry.setOnClickListener {
            Analytics.logClick("pdf")
            OcrCameraActivity.start(hostActivity(), "pdf")
        }
        binding.extraOcrEntry.setOnClickListener {
            Analytics.logClick(decodeString())
            OcrCameraActivity.start(hostActivity(), decodeString())
        }
        binding.scanEntry.setOnClickListener {
            Analytics.logClick("zjsm")
            ScanCameraActivity.start(hostActivity())
        }
        binding.arEntry.setOnClickListener {
            // Only SUPPORTED_INSTALLED opens the AR screen. Every other availability, including
            // not installed or still checking, shows the dialog with the device model.
            if (ArCoreChecker.checkAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                ARActivity.start(hostActivity())
            } else {
                UnsupportedDialog(hostActivity()).showUnsupportedContent(Build.MODEL)
            }
        }
        binding.ocrCountTitle.setOnClickListener {
            Analytics.logClick("SCAN_COUNT")
            ChooseCountTypeActivity.start(hostActivity())
        }

        // INVISIBLE keeps the title's space in the layout, unlike GONE. The click listener set
        // above stays attached.
        if (FeatureFlags.isDisabledByDefault()) {
            binding.ocrCountTitle.visibility = View.INVISIBLE
        }

        // The observer is bound to the view lifecycle, so a recreated view registers it again
        // without keeping the old one.
        viewLifecycleOwner.observeEvent(EventKeys.REFRESH_HOME) {
            showLottie()
        }
    }

    private fun onVipClick() {
        // This repeats the condition that shows the entry, so a click opens the VIP screen only in
        // the state where the entry is visible.
        if (!PaySdk.isVip() && FeatureFlags.isAlwaysAllowed()) {
            startVipActivity(requireContext(), "home")
        }
    }
}
