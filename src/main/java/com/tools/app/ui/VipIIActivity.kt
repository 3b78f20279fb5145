/*
 * Runs a VIP purchase page: it lists the sku options, shows the agreement text, runs the pay flow
 * and reports analytics events along the way. fillSku sorts the repository's skus by platform,
 * picks which group and tab to show, and chooses between a plain list mode (1) and a coupon mode
 * (2). refreshSkuList, getSelectedSku and updatePriceView then read the shared skus, selectedTab
 * and skuMode fields. A pay tap goes through onPayClick, preparePay, startPay and performPay, and
 * on success onPaySuccess. The companion Launcher holds one static success callback that launch
 * sets and that this page runs or clears.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.App
import com.tools.app.CountDownManager
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.Data
import com.tools.app.common.VipEventKeys
import com.tools.app.common.FeatureFlags
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.ToastUtils
import com.tools.app.common.UIHelper
import com.tools.app.common.dpToPx
import com.tools.app.common.formatPrice
import com.tools.app.common.getBasePrice
import com.tools.app.common.getItemPrice
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getScreenWidth
import com.tools.app.common.getSkuDescriptionOrPrice
import com.tools.app.common.gson
import com.tools.app.common.openMain
import com.tools.app.common.padTwoDigits
import com.tools.app.common.splitDaysHourMinSec
import com.tools.app.flowbus.observeEvent
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.AssetUtils
import com.tools.app.utils.LogUtils
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.ensureHuaweiLogin
import com.tools.pay.ui.VipAccountDialog
import com.xagz.top.scanner.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import app.binding.CouponBinding
import app.binding.ItemCommentBinding
import app.binding.ItemVipFeatureBinding
import app.binding.SkuItemBinding
import app.binding.VipActivityBinding
import app.dialog.BottomPrivacyDialog
import pay.client.setSandboxMode
import config.ChannelConfig
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pay.model.Sku

class VipIIActivity : BaseActivity() {
    /**
     * Assigned first thing in onCreate; every other method reads views through it, so none may run
     * before that.
     */
    private lateinit var mBinding: VipActivityBinding

    /**
     * Shows the skus for the selected tab in list mode; in coupon mode its list is hidden and not
     * used for picking.
     */
    private val skuAdapter = SkuAdapter()
    /**
     * Holds a sku platform value: refreshSkuList and getSelectedSku keep only skus whose platform
     * equals it. It stays -1 until updateSkuVisibility picks a tab.
     */
    private var selectedTab = -1
    /**
     * Candidate skus of the group fillSku chose, across all tabs of that group; it is rebuilt on
     * each fill.
     */
    private val skus = mutableListOf<Sku>()
    /**
     * Comes from the "report_tag" intent extra, or is empty when none is given; it feeds exitPage
     * and the per-tag pay success event.
     */
    private var reportTag = ""

    /**
     * With tag "start" the main screen is opened before this page finishes. Back presses, the back
     * button and pay success all leave through here.
     */
    fun exitPage() {
        if ("start" == reportTag) {
            openMain()
        }
        finish()
    }

    /**
     * Sets up the binding, the secure flag and the report tag before initView and initData, since
     * both read the binding and later code reads the tag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = VipActivityBinding.inflate(layoutInflater)
        //隐私没同意时，不能截图
        if(!App.instance.policyAccepted) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.navigationBarColor = Color.WHITE
        setContentView(mBinding.root)
        reportTag = intent.getStringExtra("report_tag") ?: ""
        initView()
        initData()
        // "is_ibu_user" is reported at most once per install, because AppSettings.hasReportIbu is
        // set before the event is sent.
        FunReportSdk.getInstance().reportEvent("d_y")
        if (FeatureFlags.isPremiumUser()) {
            if (!AppSettings.hasReportIbu) {
                AppSettings.hasReportIbu = true
                FunReportSdk.getInstance().reportEvent("is_ibu_user")
            }
        }
    }

    /**
     * Clears the static callback so a launcher's callback cannot run after this page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (Launcher.getSuccessCallback() != null) {
            Launcher.setSuccessCallback(null)
        }
    }

    /**
     * Wires the click handlers, the sku list, the comment and image banners and the feature table;
     * the sku data itself arrives later through initData.
     */
    private fun initView() {
        mBinding.back.setOnClickListener {
            exitPage()
        }
        mBinding.vipAccount.setOnClickListener {
            // The account dialog reports a boolean: true counts as a found VIP account and closes
            // the page the same way a purchase does.
            VipAccountDialog(this) {
                if (it) {
                    ToastUtils.show(R.string.pay_sdk_welcome_vip)
                    //关闭页面
                    onPaySuccess()
                } else {
                    ToastUtils.show(R.string.pay_sdk_failed_to_find_account)
                }
            }.show()
        }

        // Three 110dp items share the width left after 26dp padding, and each item gets this
        // margin on both sides, so six gaps split the rest. Example: width 1080, padding 78, items
        // 990 gives (1080-78-990)/6 = 2 px per side.
        val horizontalPadding = dpToPx(26)
        val totalItemWidth = dpToPx(110) * 3
        val margin = (getScreenWidth(this) - horizontalPadding - totalItemWidth) /6
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.addItemDecoration(SpacingDecoration(margin))
        mBinding.recyclerView.adapter = skuAdapter
        val commentsJson = AssetUtils.readAsset(this, "comments.json")
        // A null parse result becomes an empty list, so the comment banner still gets an adapter.
        val comments: List<VipActivity.Comment> = gson.fromJson<List<VipActivity.Comment>>(
            commentsJson, ParameterizedTypeImpl(VipActivity.Comment::class.java)) ?: emptyList()
        mBinding.commentBanner.setAdapter(CommentAdapter(this, comments))
        mBinding.vipBanner.setIndicator(RectangleIndicator(this), true)
            .setAdapter(ImageBannerAdapter(this, listOf(
                R.drawable.vip_banner1,
                R.drawable.vip_banner2,
                R.drawable.vip_banner3,
            )))
        mBinding.featureList.layoutManager = LinearLayoutManager(this)
        mBinding.featureList.adapter = FeatureAdapter(this)
        // Every pay tap goes to onPayClick; the passed view is not used.
        mBinding.payBtn.setOnClickListener {
            onPayButtonClick(it)
        }
        mBinding.agreeLayout.setOnClickListener {
            toggleAgreement(it)
        }
    }

    /**
     * Tapping anywhere on the agreement row flips the checkbox.
     */
    private fun toggleAgreement(view: View) {
        val isAgreementChecked = mBinding.agreeCheck.isChecked
        mBinding.agreeCheck.isChecked = !isAgreementChecked
    }

    /**
     * Applies the stored checkbox state, draws the agreement text with no sku, then fills the skus
     * from the current value before collecting later updates.
     */
    private fun initData() {
        // The sticky observer re-applies the stored auto-check each time it is posted as changed,
        // including the last post before this point.
        mBinding.agreeCheck.isChecked = AppSettings.vipAutoCheck
        Data.refresh()
        observeEvent(VipEventKeys.VIP_AUTO_CHECK, isSticky = true) {
            mBinding.agreeCheck.isChecked = AppSettings.vipAutoCheck
        }

        updateAgreementText(null)
        // Fills from the current value at once so the page is not empty while the flow collector
        // starts.
        loadSkus()
        lifecycleScope.launch {
            // collectLatest refills on every new list; fillSku reads and writes activity fields
            // and views, so it runs on the lifecycle scope's thread.
            SkuRepository.getInstance().skus.collectLatest {
                LogUtils.log("collectLatest sku")
                fillSku(it)
            }
        }
        // Asks the repository for a fresh sku list; the result comes back through the collector
        // above.
        SkuRepository.getInstance().requestSkus(0L)
        lifecycleScope.launch {
            PaySdk.refresh()
        }
    }

    /**
     * Applies the repository's current list synchronously.
     */
    private fun loadSkus() {
        fillSku(SkuRepository.getInstance().skus.value)
    }

    /**
     * Bound once by initCouponStyle and kept for the page's life; a null value means coupon mode
     * has never been set up.
     */
    private var couponBinding: CouponBinding? = null
    private var skuMode = 0 // 为1时普通模式，为2是特惠模式
    /**
     * Splits the list by platform, picks one group and its tab, works out the mode, and shows the
     * list. Skus with other platform values are dropped. Branch order: platform 7 when its flags
     * allow and it has skus, then platform 5, else the monthly (1) and yearly (0) lists together.
     */
    private fun fillSku(skuList: List<Sku>) {
        LogUtils.log("fillSku:" + skuList.size)
        val zsSkuList = mutableListOf<Sku>()
        val sySkuList = mutableListOf<Sku>()
        val yearSkuList = mutableListOf<Sku>()
        val monthlyList = mutableListOf<Sku>()
        for (sku in skuList) {
            when (sku.platform) {
                5 -> sySkuList.add(sku)
                7 -> zsSkuList.add(sku)
                0 -> yearSkuList.add(sku)
                1 -> monthlyList.add(sku)
            }
        }

        val hasMonthlyOption = monthlyList.isNotEmpty()
        val hasYearlyOption = yearSkuList.isNotEmpty()
        val hasToolOption = sySkuList.isNotEmpty()
        val hasZSOption = zsSkuList.isNotEmpty()
        // True only for a list of exactly two entries that share one skuId; this is what turns on
        // coupon mode.
        val isTwoSameSku = { arr: List<Sku> -> arr.size == 2 && arr[0].skuId == arr[1].skuId }
        if(FeatureFlags.canUseLimitedTool()
            && ChannelConfig.isLimitedToolEnabled()
            && hasZSOption) {
            skus.clear()
            skus.addAll(zsSkuList)
            selectedTab = 7
            updateSkuVisibility(false, false, false, true)

            // Only the platform 7 branch calls this.
            PaySdk.setSandboxMode(false)
        }else if (FeatureFlags.canUseZhuoYueScan()
                && ChannelConfig.isZhuoYueEnabled()
                && hasToolOption) {
            skus.clear()
            skus.addAll(sySkuList)
            updateSkuVisibility(false, false, true, false)
            selectedTab = 5
        } else {
            skus.clear()
            skus.addAll(monthlyList)
            skus.addAll(yearSkuList)
            updateSkuVisibility(hasMonthlyOption, hasYearlyOption, false, false)
        }

        // For 7 and 5 the whole chosen list is tested. In the default group each non-empty list
        // must pass on its own. Example: yearly [A, A] and monthly [B, B] gives mode 2, while
        // yearly [A, A] and monthly [B] gives mode 1.
        val isTwoOptionsMode = if (selectedTab == 7) {
            isTwoSameSku(skus)
        } else if (selectedTab == 5) {
            isTwoSameSku(skus)
        } else if (yearSkuList.isNotEmpty() && monthlyList.isNotEmpty()) {
            isTwoSameSku(yearSkuList) && isTwoSameSku(monthlyList)
        } else if (yearSkuList.isNotEmpty()) {
            isTwoSameSku(yearSkuList)
        } else if (monthlyList.isNotEmpty()) {
            isTwoSameSku(monthlyList)
        } else {
            false
        }

        // updateSkuVisibility above ran under the old skuMode, so the mode before this fill is
        // kept to spot a change.
        val lastMode = skuMode
        skuMode = if (isTwoOptionsMode) {
            // 双选模式，多选一（特惠模式）
            2
        } else {
            1
        }
        // The coupon layout is inflated from its stub once; later lists reuse it.
        if (skuMode == 2 && couponBinding == null) {
            initCouponStyle()
        }
        // The tab above was chosen under the last mode: a new mode chooses it again.
        if (skuMode != lastMode) return fillSku(skuList)
        // Reached only when the mode did not change in this call, so the tab chosen above fits the
        // current mode.
        refreshSkuList()
    }

    private fun onPayButtonClick(view: View) {
        onPayClick()
    }

    /**
     * Reports the tap, then stops silently when no sku is selected.
     */
    private fun onPayClick() {
        FunReportSdk.getInstance().reportEvent("d_y_b")
        val selected = getSelectedSku() ?: return
        // When the user is not logged in and Data says the sku needs it, the agreement dialog
        // comes first; accepting it ticks the checkbox so preparePay goes straight on.
        if(!PaySdk.isLoggedIn() && Data.needsAgreement(selected.skuId)) {
            UIHelper.showAgreementDialog(this@VipIIActivity) {
                mBinding.agreeCheck.isChecked = true
                preparePay()
            }
        } else {
            preparePay()
        }
    }

    /**
     * An unticked checkbox opens the bottom privacy dialog with text built for the current sku;
     * confirming it ticks the box and pays. A ticked box pays at once.
     */
    private fun preparePay() {
        if (!mBinding.agreeCheck.isChecked) {
            agreementText = buildAgreementText()
            agreementText?.let { text ->
                val dialog = BottomPrivacyDialog(this) {
                    mBinding.agreeCheck.isChecked = true
                    startPay()
                }
                dialog.setContent(text)
                dialog.show()
            }
        } else {
            startPay()
        }
    }

    /**
     * The sku and tab are read before any async login, so the events reported after payment match
     * what was chosen at this point.
     */
    private fun startPay() {
        val selected = getSelectedSku() ?: return
        val tab = selectedTab
        if (useHuaweiPay) {
            PaySdk.ensureHuaweiLogin(this@VipIIActivity, true) {
                if (it.isSuccess) {
                    performPay(selected, tab)
                }
            }
        } else {
            performPay(selected, tab)
        }
    }

    /**
     * Only the success callback is given; on success it shows a toast, reports events, then runs
     * onPaySuccess.
     */
    private fun performPay(selected: Sku, tab: Int) {
        PaySdk.pay(this, selected, null, {
            ToastUtils.show(R.string.pay_sdk_pay_success)
            if (reportTag.isNotEmpty()) {
                FunReportSdk.getInstance().reportEvent("pay_${reportTag}_s")
            }
            // Tab 0 and tab 1 get their own events; other tabs get none here.
            if (tab == 0) {
                FunReportSdk.getInstance().reportEvent("wx_z_f")
            } else if (tab == 1) {
                FunReportSdk.getInstance().reportEvent("zfb_z_f")
            }

            // Maps the sku's periodUnit to an event name; units with no mapping report nothing.
            val tag = when (selected.periodUnit) {
                0 -> "n_z_f"
                1 -> "j_z_f"
                2 -> "y_z_f"
                4 -> "zs_z_f"
                5 -> "z_z_f"
                else -> ""
            }
            if (tag.isNotEmpty()) {
                FunReportSdk.getInstance().reportEvent(tag)
                // The tab-prefixed event is sent only for tabs 0 and 1. Example: tab 1 with unit 2
                // sends "y_z_f" and "zfb_y_z_f".
                val t = when (tab) {
                    0 -> "wx_$tag"
                    1 -> "zfb_$tag"
                    else -> ""
                }
                if (t.isNotEmpty()) {
                    FunReportSdk.getInstance().reportEvent(t)
                }
            }
            onPaySuccess()
        })
    }

    /**
     * Waits one second, runs the launcher's callback at most once and clears it, then leaves
     * through exitPage.
     */
    private fun onPaySuccess() {
        lifecycleScope.launch {
            delay(1000)
            Launcher.getSuccessCallback()?.let {
                it()
                Launcher.setSuccessCallback(null)
            }
            exitPage()
        }
    }

    /**
     * Sets the tab and updates the two coupon options: monthly shows selected for tab 1 and yearly
     * for tab 0. Before coupon mode is set up only the tab field changes.
     */
    private fun selectTab(tab: Int) {
        selectedTab = tab
        couponBinding?.monthlyOption?.isSelected = tab == 1
        couponBinding?.yearlyOption?.isSelected = tab == 0
    }

    /**
     * Called after each fill, each coupon tab tap and each tab change, so the button and the
     * agreement text follow the list.
     */
    private fun refreshSkuList() {
        // Only skus whose platform matches the selected tab are shown. A tab with no skus leaves
        // the list empty and the button falls back to the plain label.
        val list = skus.filter { it.platform == selectedTab }
        skuAdapter.setSkus(list.toMutableList())
        updatePriceView()
    }

    /**
     * The single source of the sku to pay for; button text, agreement text and payment all read
     * it.
     */
    private fun getSelectedSku(): Sku? {
        return if (skuMode == 2) {
            // In mode 2 the list is not used for picking. The sku comes from the selected tab
            // sorted by price: the cheapest when the coupon is ticked, the dearest when it is
            // not.
            val list = skus.filter { it.platform == selectedTab }.sortedBy { it.price }
            val isCouponSelected = couponBinding?.couponCheck?.isChecked ?: false
            if (isCouponSelected) {
                list.firstOrNull()
            } else {
                list.lastOrNull()
            }
        } else {
            skuAdapter.getSelectedSku()
        }
    }

    /**
     * With no selected sku the button shows the plain label and the agreement text is not changed.
     */
    private fun updatePriceView() {
        val selected = getSelectedSku() ?: run {
            mBinding.payBtn.setText(R.string.pay_vip_now)
            return
        }
        if (skuMode == 1) {
            // 普通模式
            val text = if (selected.isTrial) R.string.pay_vip_trial_now else R.string.pay_vip_now_money
            // In debug-only builds a trial sku's price ends with "/" so the trial days appended
            // below read as price per days.
            val retPriceText = if (FeatureFlags.isDebugOnly() && selected.isTrial) {
                "${ToastUtils.formatMoney(selected.getItemPrice())}/"
            } else {
                ToastUtils.formatMoney(selected.getItemPrice())
            }
            val vipNowText = SpanUtils.with(mBinding.payBtn)
                .append(getString(text))
                .append(retPriceText)
                .setFontSize(22, true)
                .create()
            // The thirty-day monthly check wins over the other two labels.
            if (FeatureFlags.isThirtyDayMonthlySku(selected)) {
                mBinding.payBtn.setText("立即30天试用")
            } else if (FeatureFlags.isDebugOnly() && selected.isTrial) {
                mBinding.payBtn.setText(vipNowText.append("${selected.trialDays}天"))
            } else {
                mBinding.payBtn.setText(vipNowText)
            }
            mBinding.payBtnBadge.visibility = View.GONE
            mBinding.payBtnTip.visibility = View.GONE
        } else if (skuMode == 2) {
            // 特惠模式
            mBinding.payBtnBadge.visibility = View.VISIBLE
            // Coupon mode shows the price on the badge instead of on the button.
            mBinding.payBtnBadge.text = getString(R.string.pay_btn_badge_text, selected.formatPrice())
            mBinding.payBtn.setText(getString(R.string.pay_vip_now))
        }
        updateAgreementText(selected)
    }

    /**
     * Hides the sku list and inflates the coupon layout from its stub; a stub can be inflated only
     * once, hence the null check in fillSku. Each coupon tab tap picks its tab and refills the
     * list.
     */
    private fun initCouponStyle() {
        mBinding.recyclerView.visibility = View.GONE
        val binding = CouponBinding.bind(mBinding.couponStub.inflate())
        binding.monthlyOption.setOnClickListener { selectTab(1); refreshSkuList() }
        binding.yearlyOption.setOnClickListener { selectTab(0); refreshSkuList() }

        // Starts ticked, so mode 2 picks the cheapest sku by default; each change redraws the
        // price.
        binding.couponCheck.isChecked = true
        binding.couponCheck.setOnCheckedChangeListener { compoundButton, b -> updatePriceView() }

        // The countdown start time is stored in settings, so the 48 hours run across launches
        // rather than from each opening.
        var firstOpenTime = AppSettings.firstOpenPayCouponTime
        if (firstOpenTime <= 0) {
            firstOpenTime = System.currentTimeMillis()
            AppSettings.firstOpenPayCouponTime = firstOpenTime
        }
        val totalDuration = TimeUnit.HOURS.toMillis(48)
        val elapsed = System.currentTimeMillis() - firstOpenTime
        var countDownDuration = totalDuration - elapsed
        // Example: started 10 hours ago gives 38 hours left. A start time in the future or 48 or
        // more hours ago is reset to now, and the full 48 hours runs again.
        if (elapsed < 0 || countDownDuration <= 0) {
            AppSettings.firstOpenPayCouponTime = System.currentTimeMillis()
            countDownDuration = totalDuration
        }
        // Ticks every second and writes days, hours, minutes and seconds as two digits each; the
        // finish callback does nothing.
        CountDownManager.start(this, countDownDuration, 1000, { l ->
            val arr = splitDaysHourMinSec(l)
            binding.countDay.text = padTwoDigits(arr[0])
            binding.countHour.text = padTwoDigits(arr[1])
            binding.countMinute.text = padTwoDigits(arr[2])
            binding.countSecond.text = padTwoDigits(arr[3])

        }, {})
        couponBinding = binding
    }

    /**
     * Picks the tab for the chosen group and, in coupon mode, which coupon options show. With both
     * monthly and yearly present, coupon mode picks yearly (0) and list mode picks monthly (1). In
     * list mode with nothing available the tab stays as it was.
     */
    private fun updateSkuVisibility(hasMonthlySkus: Boolean, hasYearlySkus: Boolean, hasToolSkus: Boolean, hasZSSkus: Boolean) {
        if (skuMode == 2) {
            if (hasZSSkus) {
                setCouponViews(false, false)
                selectTab(7)
            } else if (hasToolSkus) {
                setCouponViews(false, false)
                selectTab(5)
            } else if (hasMonthlySkus && hasYearlySkus) {
                setCouponViews(true, true)
                selectTab(0)
            } else if (hasYearlySkus) {
                setCouponViews(true, false)
                selectTab(0)
            } else if (hasMonthlySkus) {
                setCouponViews(false, true)
                selectTab(1)
            } else {
                setCouponViews(false, false)
            }
        } else {
            if (hasZSSkus) {
                selectTab(7)
            } else if (hasToolSkus) {
                selectTab(5)
            } else if (hasMonthlySkus && hasYearlySkus) {
                selectTab(1)
            } else if (hasYearlySkus) {
                selectTab(0)
            } else if (hasMonthlySkus) {
                selectTab(1)
            }
        }
    }

    /**
     * Does nothing until the coupon layout has been bound.
     */
    private fun setCouponViews(showYearly: Boolean, showMonthly: Boolean) {
        couponBinding?.let {
            it.yearlyOption.visibility = if (showYearly) View.VISIBLE else View.GONE
            it.monthlyOption.visibility = if (showMonthly) View.VISIBLE else View.GONE
        }
    }

    /**
     * Rebuilt by preparePay each time the privacy dialog opens.
     */
    private var agreementText: SpannableStringBuilder? = null

    private var useHuaweiPay = false

    /**
     * Builds the privacy dialog text: prefix, then the terms link, then for a skuType 2 sku "和"
     * and the subscription link.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val prefix = getString(R.string.vip_agree_pop_subtitle)
        val servicePolicy = getString(R.string.vip_terms)
        val selectedSku = getSelectedSku()
        val isSubscription = selectedSku?.skuType == 2
        val andText = if(isSubscription) "和" else ""
        val privacyPolicy = if(isSubscription) getString(R.string.vip_subscribe) else ""

        val message = "$prefix$servicePolicy$andText$privacyPolicy"
        val ss = SpannableStringBuilder(message)
        // The spans follow the segment lengths. Example: prefix 10 and terms 6 chars puts terms at
        // [10, 16) and, after the one-char "和", the subscribe link from 17. For other sku types
        // both of those parts are empty, so the second span has zero length at the end.
        val startIndex = prefix.length
        val endIndex = startIndex + servicePolicy.length
        val startPrivacyIndex = endIndex + andText.length
        val endPrivacyIndex = startPrivacyIndex + privacyPolicy.length
        ss.setSpan(LinkSpan(PaySdk.PAGE_VIP_TERMS, getColor(R.color.pay_agree_pop_btn)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(LinkSpan(PaySdk.PAGE_VIP_SUBSCRIBE, getColor(R.color.pay_agree_pop_btn)), startPrivacyIndex, endPrivacyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * Builds the inline text under the pay button. Subscriptions (skuType 2) link the VIP terms
     * and subscription pages and add three price notes; other or null skus link the user agreement
     * and privacy pages.
     */
    private fun updateAgreementText( sku: Sku?) {
        val isSubscription = sku?.skuType == 2
        val linkTag1 = if (isSubscription) PaySdk.PAGE_VIP_TERMS else "user_agreement"
        val linkTag2 = if (isSubscription) PaySdk.PAGE_VIP_SUBSCRIBE else "privacy"
        val prefix = getString(R.string.pay_sdk_vip_check_tip)
        val servicePolicy = if (isSubscription) {
            getString(R.string.vip_terms)
        } else {
            getString(R.string.user_agreement)
        }
        val privacyPolicy = if (isSubscription) {
            getString(R.string.vip_subscribe)
        } else {
            getString(R.string.privacy_policy)
        }

        // These stay empty unless the sku is a subscription, so the message is then just prefix,
        // two links and "和".
        var mid = ""
        var m2 = ""
        var m3 = ""
        if (sku?.skuType == 2) {
            if (FeatureFlags.isThirtyDayMonthlySku(sku)) {
                mid = "，购买后您将享受${ToastUtils.formatMoney(sku.getItemPrice())}元试用VIP服务，"
            } else {
                mid = getString(R.string.vip_pay_post1)
            }
            m2 = getString(R.string.vip_pay_post2, ToastUtils.formatMoney(sku.getBasePrice()), sku.getPeriodUnit())
            m3 = getString(R.string.vip_pay_post3)
        }
        // Exactly one "和" sits between the two links, which is why the second span starts at
        // prefix plus terms length plus 1.
        val message = "$prefix${servicePolicy}和$privacyPolicy$mid$m2$m3"
        val ss = SpannableStringBuilder(message)
        val s1 = LinkSpan(linkTag1, getColor(R.color.pay_agree_pop_btn))
        val s2 = LinkSpan(linkTag2, getColor(R.color.pay_agree_pop_btn))
        val s3 = LinkSpan("", getColor(R.color.pay_agree_dark))
        ss.setSpan(s1, prefix.length, prefix.length + servicePolicy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(s2, prefix.length + servicePolicy.length + 1, prefix.length + servicePolicy.length + 1 + privacyPolicy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Colours the m2 part, located by counting back from the end past m3. Example: length 80,
        // m2 20 and m3 15 gives [45, 65).
        if (FeatureFlags.canUseZhuoYueWithSdk() && sku != null && sku.isTrial) {
            ss.setSpan(s3, ss.length - m2.length - m3.length, ss.length - m3.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        mBinding.agreeText.movementMethod = LinkMovementHelper.getInstance()
        mBinding.agreeText.text = ss
    }

    /**
     * Holds its own copy of the list; the selected position is a plain index.
     */
    inner class SkuAdapter : RecyclerView.Adapter<SkuViewHolder>() {
        private val skuList = mutableListOf<Sku>()
        /**
         * Not reset by setSkus, so after a refill the same index is selected again, or nothing
         * when the new list is shorter.
         */
        private var selectedPosition = 0

        fun setSkus(skus: MutableList<Sku>) {
            skuList.clear()
            skuList.addAll(skus)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
            val binding = SkuItemBinding.inflate(LayoutInflater.from(this@VipIIActivity), parent, false)
            return SkuViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
            val sku = skuList[position]
            val binding = holder.binding
            binding.root.isSelected = selectedPosition == position
            binding.newTag.visibility = if (position == 0) View.VISIBLE else View.GONE
            binding.title.text = sku.name
            // For the thirty-day sku the item price is divided by 3000 and rounded for the "/天"
            // text. Example: 8990 gives 2.997, shown as 3.
            val retPriceText = if (FeatureFlags.isThirtyDayMonthlySku(sku)) {
                SpanUtils()
                    .append("￥").setFontSize(15, true)
                    .append((sku.getItemPrice() / 3000F).roundToInt().toString()).append("/天").setFontSize(15, true)
                    .create()
            } else {
                SpanUtils()
                    .append("￥").setFontSize(15, true)
                    .append(ToastUtils.formatMoney(sku.getItemPrice())).create()
            }
            binding.price.text = retPriceText
            binding.originalPrice.text = sku.getSkuDescriptionOrPrice()
            // Paint flags are set in both branches, as the comment below explains.
            if (sku.external.isNullOrEmpty()) {
                // With no external text the second line is treated as a crossed-out price. Otherwise the
                // strike flag is removed, because recycled views keep their old paint flags.
                binding.originalPrice.paintFlags = binding.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.originalPrice.paintFlags = binding.originalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            holder.itemView.setOnClickListener {
                // Reads the holder's current position at tap time and redraws every row so only
                // one shows selected, then updates the button.
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                updatePriceView()
            }
        }

        override fun getItemCount(): Int = skuList.size

        /**
         * Returns null for an empty list or a position past the end.
         */
        fun getSelectedSku(): Sku? = skuList.getOrNull(selectedPosition)
    }

    inner class SkuViewHolder(val binding: SkuItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Draws a comparison table: one header row then one row per title, so there is one row more
     * than titles.
     */
    class FeatureAdapter(private val context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemVipFeatureBinding>>() {
        private val titleIds = listOf(
            R.string.ocr_word_title,
            R.string.ocr_pdf_title,
            R.string.ocr_excel_title,
            R.string.ocr_card_title,
            R.string.title_more_0,
            R.string.ocr_ar_title,
            R.string.image_recognition_title,
            R.string.ocr_count_title,
            R.string.title_more_1)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemVipFeatureBinding> {
            return BaseViewHolderWithBinding(ItemVipFeatureBinding.inflate(LayoutInflater.from(context), parent, false))
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemVipFeatureBinding>, position: Int) {
            val binding = holder.binding
            // Row 0 is the header and shows the column labels instead of the yes and no marks.
            if (position == 0) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_header)
                binding.yes.visibility = View.INVISIBLE
                binding.no.visibility = View.INVISIBLE
                binding.column2.visibility = View.VISIBLE
                binding.column3.visibility = View.VISIBLE
                binding.title.text = "功能"
                binding.title.typeface = Typeface.DEFAULT_BOLD
            } else {
                binding.title.typeface = Typeface.DEFAULT
                binding.title.text = context.getString(titleIds[position - 1])
                binding.column2.visibility = View.INVISIBLE
                binding.yes.visibility = View.VISIBLE

                binding.column3.visibility = View.INVISIBLE
                binding.no.visibility = View.VISIBLE
                // Example: 9 titles give rows 0 to 9. Row 9 is the last, and being odd it gets the
                // white footer. Earlier odd rows are transparent and even rows tinted.
                if (position == titleIds.size) {
                    if (position % 2 == 0) {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_solid_footer)
                    } else {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_white_footer)
                    }
                } else {
                    if (position % 2 == 1) {
                        holder.binding.root.setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        holder.binding.root.setBackgroundColor(Color.parseColor("#ffF4F4FF"))
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return titleIds.size + 1
        }
    }

    /**
     * Shows one comment per banner page; the avatar comes from the banner position, not from the
     * comment data.
     */
    class CommentAdapter(private val activity: Activity, private val list: List<VipActivity.Comment>) : BannerAdapter<VipActivity.Comment, BaseViewHolderWithBinding<ItemCommentBinding>>(list) {
        override fun onBindView(holder: BaseViewHolderWithBinding<ItemCommentBinding>, data: VipActivity.Comment, position: Int, size: Int) {
            val binding = holder.binding
            // The drawable is looked up by name "comment_avatar" plus the position, so each
            // position relies on a matching drawable.
            binding.avatar.let { iv ->
                val resId = iv.context.resources.getIdentifier("comment_avatar$position", "drawable", iv.context.packageName)
                iv.setImageResource(resId)
            }
            binding.name.text = data.name
            binding.content.text = data.desc
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemCommentBinding> {
            return BaseViewHolderWithBinding(ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Shows each drawable resource id in the list, cropped to fill the view.
     */
    class ImageBannerAdapter(private val activity: Activity, private val list: List<Int>) : BannerImageAdapter<Int>(list) {
        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(data)
        }
    }

    /**
     * Adds the same left and right offset to every item, so neighbouring items end up two offsets
     * apart.
     */
    inner class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = spacing
            outRect.right = spacing
        }
    }

    /**
     * Returns fixed answers for two hooks declared by BaseActivity.
     */
    override fun canIgnoreSecureState(): Boolean {
        return false
    }

    override fun canIgnoreStartVipPage(): Boolean {
        return true
    }

    /**
     * Sends the system back action through exitPage, so the "start" tag behaves the same as the
     * back button.
     */
    override fun onBackPressed() {
        exitPage()
    }

    /**
     * One static callback slot is shared by every launch; a new launch replaces any earlier
     * callback still set.
     */
    companion object Launcher {
        private var successCallback: (() -> Unit)? = null
        fun setSuccessCallback(callback: (() -> Unit)?) {
            successCallback = callback
        }
        fun getSuccessCallback(): (() -> Unit)? {
            return successCallback
        }

        /**
         * Stores the callback before starting the page, so onPaySuccess can find it.
         */
        fun launch(context: Context, tag: String, callback: (() -> Unit)?) {
            setSuccessCallback(callback)
            val intent = Intent(context, VipIIActivity::class.java)
            // A context that is not an Activity has no task of its own, so the intent asks for a
            // new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("report_tag", tag)
            context.startActivity(intent)
        }
    }
}
