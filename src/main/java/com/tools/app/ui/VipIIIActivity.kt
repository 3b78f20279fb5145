/*
 * Shows a membership purchase screen with a horizontal list or a coupon panel of SKUs, image and
 * comment banners, a feature comparison table, and an agreement line whose links depend on the
 * selected SKU. SKU lists from SkuRepository go into fillSku, which picks one platform group and
 * sets payMode (1 for the selectable list, 2 for the coupon panel) and selectedIndex.
 * refreshSkuList then hands that group to PayAdapter, and refreshPayButton redraws the button and
 * agreement text from getSelectedSku. A pay tap runs onPayClick, preparePay, startPay and
 * performPay in that order, and agreement dialogs can pause the chain before startPay. After a
 * payment succeeds, or the account dialog finds a membership, onPaySuccess runs the callback
 * stored by launch once and closes the page.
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
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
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
import com.tools.app.common.UIHelper
import com.tools.app.common.dpToPx
import com.tools.app.common.formatAmount
import com.tools.app.common.formatPrice
import com.tools.app.common.getBasePrice
import com.tools.app.common.getGson
import com.tools.app.common.getItemPrice
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getScreenWidth
import com.tools.app.common.getSkuBadge
import com.tools.app.common.getSkuDescriptionOrPrice
import com.tools.app.common.openMain
import com.tools.app.common.padTwoDigits
import com.tools.app.common.padTwoDigitsValue
import com.tools.app.common.setBold
import com.tools.app.common.showShort
import com.tools.app.common.splitDaysHourMinSec
import com.tools.app.common.splitHourMinSec
import com.tools.app.flowbus.FlowBus
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.AssetUtils
import com.tools.app.utils.LogUtils
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.ensureHuaweiLogin
import com.tools.pay.ui.VipAccountDialog
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import app.dialog.BottomPrivacyDialog
import app.binding.CouponBinding
import app.binding.ItemCommentBinding
import app.binding.ItemVipFeatureBinding
import app.binding.SkuItemBinding
import app.binding.VipBinding
import com.xagz.top.scanner.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pay.client.setSandboxMode
import config.ChannelConfig
import pay.model.Sku
import java.util.concurrent.TimeUnit

class VipIIIActivity : BaseActivity() {

    private lateinit var mBinding: VipBinding
    /**
     * Starts at 0, which neither mode uses. So the first fillSku always sees the mode change from
     * 0 to 1 or 2 and runs a second time.
     */
    private var payMode: Int = 0
    /**
     * Null until initCouponStyle inflates the coupon stub. Every use is null-safe, so the coupon
     * calls change nothing while the list mode is shown.
     */
    private var couponBinding: CouponBinding? = null
    private var useHuaweiPay = false
    /**
     * Holds the text built by buildAgreementPopText for the bottom privacy dialog shown by
     * preparePay.
     */
    private var pendingAgreementText: SpannableStringBuilder? = null
    private val payAdapter = PayAdapter()
    /**
     * Holds a platform group code. At -1 no SKU matches the filter in refreshSkuList, so the
     * adapter gets an empty list until fillSku or updateCouponVisibility sets a code.
     */
    private var selectedIndex: Int = -1
    /**
     * An empty tag skips the pay_..._s event. The value "start" also makes closePage open the main
     * screen before finishing.
     */
    private var reportTag: String = ""
    /**
     * May hold two platform groups at once (1 and 0 in the fallback branch of fillSku). Readers
     * therefore always filter it by selectedIndex.
     */
    private val skuList = ArrayList<Sku>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = VipBinding.inflate(layoutInflater)
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the policy
        // has not been accepted.
        if (App.instance.policyAccepted.not()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        window.navigationBarColor = Color.WHITE
        setContentView(mBinding.root)
        // With no extra the tag is empty, so no tag-based pay event is reported.
        reportTag = intent.getStringExtra("report_tag") ?: ""
        initView()
        initData()
        FunReportSdk.getInstance().reportEvent("d_y")
        // Reports is_ibu_user only for premium users and only while the stored flag read by
        // getHasReportIbu2 is false.
        if (FeatureFlags.isPremiumUser()) {
            if (!AppSettings.getHasReportIbu2()) {
                AppSettings.setHasReportIbu(true)
                FunReportSdk.getInstance().reportEvent("is_ibu_user")
            }
        }
    }

    private fun initView() {
        mBinding.backBtn.setOnClickListener { onBackClick(it) }
        mBinding.accountBtn.setOnClickListener { onAccountClick(it) }

        val columnCount = 3
        val itemWidth = 110.dpToPx()
        // Each item gets this spacing on both sides, so the three items plus a 26dp margin fill
        // the screen width. Example: on a 1080px screen at density 3, itemWidth is 330 and the
        // margin is 78. That gives (1080 - 990 - 78) / 6 = 2px per side, and 3 × (330 + 4) + 78 =
        // 1080.
        val spacing = (getScreenWidth(this) - columnCount * itemWidth - 26.dpToPx()) / (2 * columnCount)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.addItemDecoration(SpacingDecoration(spacing))
        mBinding.recyclerView.adapter = payAdapter

        // Comments come from a bundled asset. A null parse result becomes an empty list, so the
        // banner still gets an adapter.
        val json = AssetUtils.readAsset(this, "comments.json")
        val comments: List<VipActivity.Comment> = getGson().fromJson<List<VipActivity.Comment>>(
            json,
            ParameterizedTypeImpl(VipActivity.Comment::class.java)
        ) ?: emptyList()
        // The second argument to setIndicator attaches the CircleIndicator to the banner itself.
        mBinding.commentBanner.setIndicator(CircleIndicator(this), true).setAdapter(CommentBannerAdapter(this, comments))
        val imgList =
            listOf<Int>(R.drawable.vip_banner1, R.drawable.vip_banner2, R.drawable.vip_banner3)
        mBinding.imageBanner.setIndicator(CircleIndicator(this), true).setAdapter(ImageBannerAdapter(this, imgList))

        mBinding.featureRecycler.layoutManager = LinearLayoutManager(this)
        mBinding.featureRecycler.adapter = FeatureGridAdapter(this)

        mBinding.payBtn.setOnClickListener { onPayButtonClick(it) }
        mBinding.payBtn.setBold()
        mBinding.agreeRow.setOnClickListener { toggleAgreement(it) }

    }

    /**
     * Lets a tap anywhere on the agreement row flip the checkbox, not only a tap on the box.
     */
    private fun toggleAgreement(view: View) {
        mBinding.agreeCheckBox.isChecked = !mBinding.agreeCheckBox.isChecked
    }


    private fun initData() {
        // Restores the stored auto-check preference before any SKU arrives. The FlowBus observer
        // below re-reads the same setting.
        mBinding.agreeCheckBox.isChecked = AppSettings.getVipAutoCheck2()
        Data.refresh()
        // Re-reads the auto-check setting each time VipEventKeys.VIP_AUTO_CHECK is posted.
        FlowBus.observe<Int>(
            viewLifecycleOwner = this@VipIIIActivity,
            key = VipEventKeys.VIP_AUTO_CHECK,
            isSticky = true
        ) {
            mBinding.agreeCheckBox.isChecked = AppSettings.getVipAutoCheck2()
        }
        // With a null SKU this shows the default user agreement and privacy links until
        // refreshPayButton supplies a selection.
        setupAgreementText(null)
        // Fills the page from the repository's current value before the collector below starts.
        observeSkus()
        lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer list arrives, so fillSku
            // always works on the most recent list.
            SkuRepository.getInstance().skus.collectLatest { list ->
                LogUtils.log("collectLatest sku")
                fillSku(list)
            }
        }
        SkuRepository.getInstance().requestSkus(0)
        lifecycleScope.launch {
            PaySdk.refresh()
        }
    }

    private fun observeSkus() {
        fillSku(SkuRepository.getInstance().skus.value)
    }

    /**
     * Sorts the incoming SKUs into platform groups and picks the group to show. It then derives
     * payMode from whether that group is a pair sharing one skuId, inflates the coupon panel the
     * first time mode 2 is reached, and finally refreshes the list and the button.
     */
    private fun fillSku(list: List<Sku>) {
        LogUtils.log("fillSku:" + list.size)
        val priorityList: MutableList<Sku> = ArrayList()
        val vipFormalSkuList: MutableList<Sku> = ArrayList()
        val forcedTrialSkuList: MutableList<Sku> = ArrayList()
        val demotionTrialSkuList: MutableList<Sku> = ArrayList()
        // Platform codes map to groups as follows: 7 forced trial, 1 demotion trial, 0 formal, 5
        // priority. SKUs with any other platform are dropped.
        list.forEach(action = {
            when (it.platform) {
                7 -> forcedTrialSkuList.add(it)
                1 -> demotionTrialSkuList.add(it)
                0 -> vipFormalSkuList.add(it)
                5 -> priorityList.add(it)
            }
        })


        // True only for exactly two entries with the same skuId. Two prices of one product give
        // mode 2, and one or three entries give mode 1.
        fun isTwoSameSku(options: List<Sku>): Boolean {
            return options.size == 2 && options[0].skuId == options[1].skuId
        }


        var isTwoOptionsMode = false
        // The limited-tool group wins first, then the ZhuoYue priority group, and only then the
        // mixed trial and formal fallback. Each of the first two needs its feature flag, its
        // channel switch and a non-empty group.
        if (FeatureFlags.canUseLimitedTool()
            && ChannelConfig.isLimitedToolEnabled() && forcedTrialSkuList.isNotEmpty()
        ) {
            skuList.clear()
            skuList.addAll(forcedTrialSkuList)
            // selectedIndex holds a group code here (7, 5, 1 or 0), not a list position.
            // refreshSkuList and getSelectedSku filter skus by platform == selectedIndex.
            selectedIndex = 7
            // updateCouponVisibility reads payMode, which is only assigned further down in this
            // method: when that assignment changes the mode, fillSku runs again under the new one.
            updateCouponVisibility(false, false, false, true)
            // Sandbox mode is switched off only when the forced-trial group is chosen. The other
            // branches leave it as it was.
            PaySdk.setSandboxMode(false)
        } else if (FeatureFlags.canUseZhuoYueScan()
            && ChannelConfig.isZhuoYueEnabled() && priorityList.isNotEmpty()
        ) {
            skuList.clear()
            skuList.addAll(priorityList)
            updateCouponVisibility(false, false, true, false)
            // The ZhuoYue branch sets selectedIndex after updateCouponVisibility, while the
            // forced-trial branch sets it before. Both branches end with the code 5 or 7 either
            // way.
            selectedIndex = 5

        } else {
            // Both groups go into skuList, and updateCouponVisibility chooses which one is
            // visible. If both groups are empty, selectedIndex keeps its previous value.
            skuList.clear()
            skuList.addAll(demotionTrialSkuList)
            skuList.addAll(vipFormalSkuList)
            updateCouponVisibility(
                demotionTrialSkuList.isNotEmpty(),
                vipFormalSkuList.isNotEmpty(), false, false
            )
        }
        when {
            // For the single-group branches, mode 2 needs the whole shown list to be a same-id
            // pair.
            selectedIndex == 7 -> {
                isTwoOptionsMode = isTwoSameSku(skuList)
            }

            selectedIndex == 5 -> {
                isTwoOptionsMode = isTwoSameSku(skuList)
            }

            // When both groups exist, mode 2 needs each of them to be a same-id pair, so the two
            // coupons can switch between the groups.
            vipFormalSkuList.isNotEmpty() && demotionTrialSkuList.isNotEmpty() -> {
                isTwoOptionsMode =
                    isTwoSameSku(vipFormalSkuList) && isTwoSameSku(demotionTrialSkuList)
            }

            vipFormalSkuList.isNotEmpty() -> {
                isTwoOptionsMode = isTwoSameSku(vipFormalSkuList)
            }

            demotionTrialSkuList.isNotEmpty() -> {
                isTwoOptionsMode = isTwoSameSku(demotionTrialSkuList)
            }
        }
        // Saves the old mode so a change can be detected after payMode is recomputed.
        val lastMode = payMode
        payMode = if (isTwoOptionsMode) {
            2
        } else {
            1
        }
        // The coupon layout is inflated from its stub once; later lists reuse it.
        if (payMode == 2 && couponBinding == null) {
            // 优惠券
            initCouponStyle()
        }
        // Runs fillSku again with the same list so updateCouponVisibility, which ran above under
        // the old mode, now sees the new payMode. The refresh at the end happens only in the pass
        // where the mode is unchanged.
        if (payMode != lastMode) return fillSku(list)
        // Reached only once the mode is stable, so the adapter and button reflect the final
        // selectedIndex.
        refreshSkuList()

    }

    /**
     * Mode 2 has no list selection. The SKUs of the selected group are sorted by price, and a
     * checked coupon takes the lowest price while an unchecked one takes the highest. An
     * empty group gives null.
     */
    private fun getSelectedSku(): Sku? {
        // Example: the selected group holds prices 18 and 30. With the coupon checked the SKU
        // priced 18 is chosen, and with it unchecked the SKU priced 30.
        return if (payMode == 2) {
            skuList.filter { it.platform == selectedIndex }
                .sortedBy { it.price }
                .let { vipList ->
                    if (couponBinding?.couponCheck?.isChecked == true) {
                        vipList.firstOrNull()
                    } else {
                        vipList.lastOrNull()
                    }
                }
        } else {
            // In list mode the choice comes from the row the user tapped, which defaults to the
            // first row.
            payAdapter.getSelectedSku()
        }
    }

    /**
     * Swaps the horizontal list for the coupon layout and starts a 48-hour coupon countdown. It
     * keeps that countdown's start time in AppSettings across visits.
     */
    private fun initCouponStyle() {
        mBinding.recyclerView.visibility = View.GONE
        // A ViewStub can be inflated only once. fillSku guards this call with couponBinding ==
        // null.
        val couponBinding: CouponBinding = CouponBinding.bind(mBinding.viewStub.inflate())
        couponBinding.couponOne.setOnClickListener { onFirstCouponClick(it) }
        couponBinding.couponTwo.setOnClickListener { onSecondCouponClick(it) }
        // Checked by default, so getSelectedSku first picks the lowest price. The listener is
        // attached only after this, so setting it does not trigger a redraw.
        couponBinding.couponCheck.isChecked = true
        couponBinding.couponCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            onCouponCheckChanged(
                buttonView,
                isChecked
            )
        }
        // Stores the binding in the field only after it is set up, which ends the null guard in
        // fillSku.
        this@VipIIIActivity.couponBinding = couponBinding

        val time = AppSettings.getFirstOpenPayCouponTime2()
        // A stored time of zero or less means the first visit, so the current time is saved as the
        // start.
        var countdownTime: Long = if (time <= 0) {
            System.currentTimeMillis().apply { AppSettings.setFirstOpenPayCouponTime(this) }
        } else {
            time
        }

        val totalTime = TimeUnit.HOURS.toMillis(48)

        val gap = System.currentTimeMillis() - countdownTime
        var leftTime = totalTime - gap
        // Example: a start 47 hours ago leaves 1 hour. A start in the future (a negative gap) or
        // one 48 or more hours ago resets the start to now and shows the full 48 hours again.
        if (gap < 0 || leftTime <= 0) {
            AppSettings.setFirstOpenPayCouponTime(System.currentTimeMillis())
            leftTime = totalTime
        }

        // Ticks once per second with the remaining milliseconds. The completion handler is empty,
        // so the texts simply stop at their last values.
        CountDownManager.start(
            this,
            leftTime,
            1000,
            { leftTime ->
                val array: LongArray = splitDaysHourMinSec(leftTime)
                // The four values from splitDaysHourMinSec fill the day, hour, minute and second
                // texts in that order, each padded to two digits.
                couponBinding.dayText.text = padTwoDigits(array[0])
                couponBinding.hourText.text = padTwoDigits(array[1])
                couponBinding.minText.text = padTwoDigits(array[2])
                couponBinding.secText.text = padTwoDigits(array[3])
            },
            {}
        )
    }

    /**
     * The first coupon selects platform group 1 (demotion trial) and the second coupon group 0
     * (formal). The list and button are then rebuilt for that group.
     */
    private fun onFirstCouponClick(view: View) {
        selectCoupon(1)
        refreshSkuList()
    }

    private fun onSecondCouponClick(view: View) {
        selectCoupon(0)
        refreshSkuList()
    }

    /**
     * Only the button is redrawn, because the checkbox changes which end of the price order
     * getSelectedSku picks, not the group.
     */
    private fun onCouponCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        refreshPayButton()
    }

    /**
     * Stores the group code and highlights the matching coupon. The codes 7 and 5 highlight
     * neither coupon.
     */
    private fun selectCoupon(index: Int) {
        selectedIndex = index
        couponBinding?.couponOne?.isSelected = index == 1
        couponBinding?.couponTwo?.isSelected = index == 0
    }

    /**
     * Chooses the visible group and, in coupon mode, which coupons appear. The checks run in a
     * fixed order: limited, priority, both trial groups, formal only, trial only. Because it reads
     * payMode, the result depends on the mode set by the previous fillSku pass.
     */
    private fun updateCouponVisibility(
        forcedTrialGroupEnabled: Boolean,
        premiumEnabled: Boolean,
        priority: Boolean,
        limited: Boolean
    ) {
        if (payMode == 2) {
            if (limited) {
                couponBinding?.couponTwo?.visibility = View.GONE
                couponBinding?.couponOne?.visibility = View.GONE
                selectCoupon(7)
            } else if (priority) {
                couponBinding?.couponTwo?.visibility = View.GONE
                couponBinding?.couponOne?.visibility = View.GONE
                selectCoupon(5)
            } else if (forcedTrialGroupEnabled && premiumEnabled) {
                // With both groups present both coupons show, and the formal group (0) is selected
                // first.
                couponBinding?.couponTwo?.visibility = View.VISIBLE
                couponBinding?.couponOne?.visibility = View.VISIBLE
                selectCoupon(0)
            } else if (premiumEnabled) {
                couponBinding?.couponTwo?.visibility = View.VISIBLE
                couponBinding?.couponOne?.visibility = View.GONE
                selectCoupon(0)
            } else if (forcedTrialGroupEnabled) {
                couponBinding?.couponTwo?.visibility = View.GONE
                couponBinding?.couponOne?.visibility = View.VISIBLE
                selectCoupon(1)
            } else {
                // With no usable group both coupons are hidden and selectedIndex keeps its
                // previous value.
                couponBinding?.couponTwo?.visibility = View.GONE
                couponBinding?.couponOne?.visibility = View.GONE
            }
        } else {
            // In list mode the demotion trial group (1) is preferred when both groups exist,
            // unlike coupon mode, which starts with group 0. With no usable group nothing is
            // selected.
            if (limited) {
                selectCoupon(7)
            } else if (priority) {
                selectCoupon(5)
            } else if (forcedTrialGroupEnabled && premiumEnabled) {
                selectCoupon(1)
            } else if (premiumEnabled) {
                selectCoupon(0)
            } else if (forcedTrialGroupEnabled) {
                selectCoupon(1)
            }
        }
    }

    /**
     * Sends the adapter only the SKUs of the selected group, then redraws the button for the new
     * selection.
     */
    private fun refreshSkuList() {
        payAdapter.submitSkus(skuList.filter { it.platform == selectedIndex }.toMutableList())
        refreshPayButton()
    }

    /**
     * Without a SKU the button shows plain text and returns early, so the agreement text keeps
     * whatever it showed before.
     */
    private fun refreshPayButton() {
        val selectedSku = getSelectedSku()
        if (selectedSku == null) {
            mBinding.payBtn.setText(R.string.pay_vip_now)
            return
        } else if (payMode == 1) {
            val buttonText =
                if (selectedSku.isTrial) R.string.pay_vip_trial_now else R.string.pay_vip_now_money
            // In debug builds a trial SKU's price gets a trailing slash, which the trial days
            // appended below complete.
            val formattedPrice =
                if (FeatureFlags.isDebugOnly() && selectedSku.isTrial) "${
                    selectedSku.getItemPrice().formatAmount()
                }/" else
                    (selectedSku.getItemPrice().formatAmount())
            // Only the part appended last, the price, is drawn at 22sp. The button label before it
            // keeps its normal size.
            val builder = SpanUtils.with(mBinding.payBtn)
                .append(getString(buttonText))
                .append(formattedPrice)
                .setFontSize(22, true)
                .create()

            if (FeatureFlags.isDebugOnly() && selectedSku.isTrial) {
                mBinding.payBtn.text = builder.append(
                    "${selectedSku.trialDays}天"
                )


            } else {
                mBinding.payBtn.text = builder
            }
            // List mode hides the badge and tip that coupon mode uses.
            mBinding.payBtnBadge.visibility = View.GONE
            mBinding.payBtnTip.visibility = View.GONE
        } else if (payMode == 2) {
            // In coupon mode the price moves into the badge and the button shows only the plain
            // label.
            mBinding.payBtnBadge.visibility = View.VISIBLE
            mBinding.payBtnBadge.text =
                getString(R.string.pay_btn_badge_text, selectedSku.formatPrice())
            mBinding.payBtn.text = getString(R.string.pay_vip_now)
        }
        // Runs for both modes, so the agreement links always follow the SKU that is currently
        // selected.
        setupAgreementText(selectedSku)
    }

    private fun setupAgreementText(sku: Sku?) {

        // Only subscription-type SKUs (skuType 2) switch the links to the membership terms and
        // subscription pages. A null SKU or any other type keeps the user agreement and privacy
        // links.
        val isShowVipTerms = sku.let { it != null && it.skuType == 2 }
        val clickTag1 = if (isShowVipTerms) PaySdk.PAGE_VIP_TERMS else "user_agreement"
        val clickTag2 = if (isShowVipTerms) PaySdk.PAGE_VIP_SUBSCRIBE else "privacy"


        val string = getString(R.string.pay_sdk_vip_check_tip)
        // The text is built as tip + first document name + a one-character joiner + second
        // document name, followed by two extra notes for skuType 2 only. The second note includes
        // the base price and period unit.
        val messageText =
            string + getString(if (isShowVipTerms) R.string.vip_terms else R.string.user_agreement) + "和" + getString(
                if (isShowVipTerms) R.string.vip_subscribe else R.string.privacy_policy
            ) + (if ((sku != null && sku.skuType == 2)) getString(R.string.vip_pay_post1) else "") + (if ((sku != null && sku.skuType == 2)) getString(
                R.string.vip_pay_post2,
                sku.getBasePrice().formatAmount(),
                sku.getPeriodUnit()
            ) else "")
        // Created with an empty tag and used below only for the debug trial span.
        val clickSpanTime = LinkSpan("", getColor(R.color.pay_agree_pop_btn))
        val spannableString = SpannableStringBuilder(messageText)

        val clickSpan1 = LinkSpan(clickTag1, getColor(R.color.pay_agree_pop_btn))
        val clickSpan2 = LinkSpan(clickTag2, getColor(R.color.pay_agree_pop_btn))
        // 设置点击事件
        spannableString.setSpan(
            clickSpan1,
            string.length,
            string.length + getString(if (isShowVipTerms) R.string.vip_terms else R.string.user_agreement).length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The extra 1 skips the one-character joiner. Example: a 10-character tip and two
        // 4-character names give spans [10,14) and [15,19).
        spannableString.setSpan(clickSpan2, string.length +
                getString(if (isShowVipTerms) R.string.vip_terms else R.string.user_agreement).length + 1, string.length +
                getString(if (isShowVipTerms) R.string.vip_terms else R.string.user_agreement).length + 1 +
                getString(if (isShowVipTerms) R.string.vip_subscribe else R.string.privacy_policy).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


        // In debug builds with a trial SKU this span covers the trailing price note. When the SKU
        // is not skuType 2 the note is empty and the span has zero length.
        if (FeatureFlags.isDebugOnly() && sku?.isTrial == true) {
            spannableString.setSpan(
                clickSpanTime,
                spannableString.length - (if (sku != null && sku.skuType == 2) getString(
                    R.string.vip_pay_post2,
                    sku.getBasePrice().formatAmount(),
                    sku.getPeriodUnit()
                ) else "").length,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // The movement method is set before the text so that link spans in the text react to taps.
        mBinding.agreementText.movementMethod = LinkMovementHelper.getInstance()
        mBinding.agreementText.text = spannableString

    }

    /**
     * A negative time clears the text. Otherwise the three values from splitHourMinSec are shown
     * as two-digit fields joined by colons.
     */
    private fun updateCountdown(timeText: TextView, remainingTime: Long) {
        if (remainingTime < 0) {
            timeText.text = ""
            return
        }
        val times = splitHourMinSec(remainingTime)
        timeText.text =
            "${padTwoDigitsValue(times[0])}:${padTwoDigitsValue(times[1])}:${padTwoDigitsValue(times[2])}"
    }

    private fun onAccountClick(view: View) {
        // The dialog reports whether an existing membership was found. Success follows the same
        // path as a completed payment.
        VipAccountDialog(this) { success ->
            if (success) {
                showShort(R.string.pay_sdk_welcome_vip)
                onPaySuccess()
            } else {
                showShort(R.string.pay_sdk_failed_to_find_account)
            }
        }.show()
    }

    private fun onPayButtonClick(view: View) {
        onPayClick()
    }

    /**
     * The d_y_b event is reported on every tap, even when nothing is selected and the method
     * returns.
     */
    private fun onPayClick() {
        FunReportSdk.getInstance().reportEvent("d_y_b")
        val selectedSku = getSelectedSku()
        if (selectedSku == null) {
            return
        }

        // A user who is not logged in must first confirm an agreement dialog for SKUs that
        // Data.needsAgreement flags. Confirming it ticks the checkbox, so preparePay then goes
        // straight to startPay.
        if (PaySdk.isLoggedIn()
                .not() && Data.needsAgreement(selectedSku.skuId)
        ) {
            UIHelper.showAgreementDialog(this) {
                mBinding.agreeCheckBox.isChecked = true
                preparePay()
            }
            return
        }
        preparePay()
    }

    private fun preparePay() {
        // An unticked checkbox shows the bottom privacy dialog. Its confirm handler ticks the box
        // and starts the payment, so the user does not need to tap pay again.
        if (!mBinding.agreeCheckBox.isChecked) {
            pendingAgreementText = buildAgreementPopText()
            BottomPrivacyDialog(this) {
                mBinding.agreeCheckBox.isChecked = true
                startPay()
            }.apply {
                // The field was assigned on the line before, so it is non-null here.
                setContent(pendingAgreementText!!)
                show()
            }
        } else {
            startPay()
        }
    }

    /**
     * Builds the popup text as subtitle + terms name, adding the joiner and the subscription name
     * only for skuType 2. Example: a 6-character subtitle and a 4-character terms name give the
     * first span [6,10). Without the suffix the second span is the empty range [10,10).
     */
    private fun buildAgreementPopText(): SpannableStringBuilder {
        val subtitle = getString(R.string.vip_agree_pop_subtitle)
        val userAgreement = getString(R.string.vip_terms)
        val sku = getSelectedSku()

        val isShowVipTerms = sku != null && sku.skuType == 2
        val post1 = if (isShowVipTerms) "和" else ""
        val post2 = if (isShowVipTerms) getString(R.string.vip_subscribe) else ""
        val content = subtitle + userAgreement + post1 + post2
        val spannableString = SpannableStringBuilder(content)
        val clickSpan1 = LinkSpan(PaySdk.PAGE_VIP_TERMS, getColor(R.color.pay_agree_pop_btn))
        val clickSpan2 = LinkSpan(PaySdk.PAGE_VIP_SUBSCRIBE, getColor(R.color.pay_agree_pop_btn))
        spannableString.setSpan(
            clickSpan1,
            subtitle.length,
            subtitle.length + userAgreement.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            clickSpan2,
            subtitle.length + userAgreement.length + post1.length,
            subtitle.length + userAgreement.length + post1.length + post2.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }


    private fun startPay() {
        // Reads the selection again, because a dialog may have come between the tap and this call.
        val selectedSku = getSelectedSku()
        if (selectedSku == null) {
            return
        }
        // Captures the group before the optional asynchronous login, so later coupon switches
        // cannot change the group reported for this payment.
        val selectedGroup = selectedIndex

        // useHuaweiPay is never set to true in this class. In that branch, payment would go ahead
        // only after a successful login from ensureHuaweiLogin.
        if (useHuaweiPay) {
            PaySdk.ensureHuaweiLogin(this@VipIIIActivity, true) { result ->
                if (result.isSuccess) {
                    performPay(selectedSku, selectedGroup)
                }
            }
        } else {
            performPay(selectedSku, selectedGroup)
        }
    }

    private fun performPay(sku: Sku, index: Int) {
        // Only the success path is handled here, and it reports analytics events before closing
        // the page.
        PaySdk.pay(this@VipIIIActivity, sku, onSuccess = { succeedSku: Sku ->
            showShort(R.string.pay_sdk_pay_success)

            if (reportTag.length > 0) {
                FunReportSdk.getInstance().reportEvent("pay_" + reportTag + "_s")
            }
            when (index) {
                0 -> FunReportSdk.getInstance().reportEvent("wx_z_f")
                1 -> FunReportSdk.getInstance().reportEvent("zfb_z_f")
            }
            var keyName = ""
            when (sku.periodUnit) {
                0 -> keyName = "n" + "_z_f"
                1 -> keyName = "j" + "_z_f"
                2 -> keyName = "y" + "_z_f"
                4 -> keyName = "zs" + "_z_f"
                5 -> keyName = "z" + "_z_f"
            }
            if (keyName.isNotEmpty()) {
                FunReportSdk.getInstance().reportEvent(keyName)
                var paystatKey = ""
                // Combines the group prefix with the period key. Example: group 1 with period unit
                // 2 gives zfb_y_z_f.
                when (index) {
                    0 -> paystatKey = "wx" + "_" + keyName
                    1 -> paystatKey = "zfb" + "_" + keyName
                }
                if (paystatKey.isNotEmpty()) {
                    FunReportSdk.getInstance().reportEvent(paystatKey)
                }
            }
            onPaySuccess()
        })

    }

    /**
     * Waits one second, then runs the static callback and clears it so it fires once, and closes
     * the page. lifecycleScope cancels this if the activity is destroyed first, and the callback
     * is then skipped.
     */
    private fun onPaySuccess() {
        lifecycleScope.launch {
            delay(1000)
            paySuccessCallback?.let { callback ->
                callback()
                paySuccessCallback = null
            }
            closePage()
        }
    }

    /**
     * Every exit path goes through here: the back button, system back and payment success. Pages
     * launched with the tag "start" open the main screen before finishing.
     */
    fun closePage() {
        if (reportTag == "start") {
            openMain()
        }
        finish()
    }

    private fun onBackClick(view: View) {
        closePage()
    }

    /**
     * Both overrides are read by BaseActivity for the window style.
     */
    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    /**
     * Shows the local drawables center-cropped. The activity parameter is not used in binding.
     */
    class ImageBannerAdapter(private val activity: Activity, images: List<Int>) :
        BannerImageAdapter<Int>(images) {
        override fun onBindView(
            holder: BannerImageHolder,
            data: Int,
            position: Int,
            size: Int
        ) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(data)
        }
    }


    /**
     * Binds comments read from the asset. Each avatar is found by name from its position.
     */
    class CommentBannerAdapter(private val activity: Activity, comments: List<VipActivity.Comment>) :
        BannerAdapter<VipActivity.Comment, BaseViewHolderWithBinding<ItemCommentBinding>>(comments) {

        override fun onBindView(
            holder: BaseViewHolderWithBinding<ItemCommentBinding>,
            data: VipActivity.Comment,
            position: Int,
            size: Int
        ) {
            val binding = holder.binding
            // Example: position 2 looks up the drawable named comment_avatar2. A missing name
            // gives resource id 0.
            val avatarId = "comment_avatar" + position
            val drawable = binding.avatar.context.resources.getIdentifier(
                avatarId,
                "drawable",
                binding.avatar.context.packageName
            )
            binding.avatar.setImageResource(drawable)
            binding.name.text = data.name
            binding.desc.text = data.desc
        }

        override fun onCreateHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemCommentBinding> {
            val binding = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }
    }

    inner class PayViewHolder(val binding: SkuItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A single-choice list of the selected group's SKUs. The selected row is an index that
     * submitSkus does not reset.
     */
    inner class PayAdapter : RecyclerView.Adapter<PayViewHolder>() {

        private val skus = ArrayList<Sku>()
        /**
         * Because it survives new lists, a shorter list can leave it out of range. getSelectedSku
         * then returns null and the button shows the plain label.
         */
        private var selectedPosition: Int = 0


        fun submitSkus(value: List<Sku>) {
            skus.clear()
            skus.addAll(value)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
            val itemBinding = SkuItemBinding.inflate(LayoutInflater.from(this@VipIIIActivity), parent, false)
            return PayViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
            val sku = skus[position]
            val binding = holder.binding
            val activity = this@VipIIIActivity
            binding.root.isSelected = selectedPosition == position
            // A SKU's own badge wins. Without one, only the first row gets the new-user label and
            // the other rows hide the tag.
            var tag = sku.getSkuBadge()
            if (tag.isEmpty()) {
                if (position == 0) {
                    tag = activity.getString(R.string.pay_sdk_new_user)
                    binding.newTag.text = tag
                }
                binding.newTag.visibility = if (position == 0) View.VISIBLE else View.GONE
            } else {
                binding.newTag.text = tag
                binding.newTag.visibility = View.VISIBLE
            }

            binding.nameText.text = sku.name
            // The currency sign is drawn at 15sp and the amount at the view's own size.
            val itemPrice = SpanUtils()
                .append("￥").setFontSize(15, true)
                .append(sku.getItemPrice().formatAmount()).create()
            binding.priceText.text = itemPrice
            // Only the first row shows a 10-hour countdown measured from the app's first-open
            // time. Example: first opened 9 hours ago gives about 1 hour left, and once 10 hours
            // have passed it falls through to the description text.
            if (position == 0) {
                val countDownDuration =
                    TimeUnit.HOURS.toMillis(10) - (System.currentTimeMillis() - AppSettings.getFirstOpenTime2())
                if (countDownDuration > 0) {
                    // Each tick recomputes the remaining time from the clock and the stored
                    // first-open time instead of using the value passed to the tick.
                    CountDownManager.start(activity, countDownDuration, 1000, {
                        val leftTime =
                            TimeUnit.HOURS.toMillis(10) - (System.currentTimeMillis() - AppSettings.getFirstOpenTime2())
                        updateCountdown(binding.price2, leftTime)
                        // When the countdown runs out, the row switches to the same description
                        // and strike-through rule as the other rows.
                        if (leftTime <= 0) {
                            binding.price2.text = sku.getSkuDescriptionOrPrice()
                            // The flag is set or cleared explicitly because recycled holders keep
                            // the previous paint flags. Strike-through applies only when
                            // external is null or empty.
                            if (sku.external.isNullOrEmpty()) {
                                val flags = binding.price2.paintFlags
                                binding.price2.paintFlags = flags or Paint.STRIKE_THRU_TEXT_FLAG
                            } else {
                                val flags = binding.price2.paintFlags
                                binding.price2.paintFlags = flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            }
                        }
                    }, {})
                } else {
                    binding.price2.text = sku.getSkuDescriptionOrPrice()
                    if (sku.external.isNullOrEmpty()) {
                        val flags = binding.price2.paintFlags
                        binding.price2.paintFlags = flags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        val flags = binding.price2.paintFlags
                        binding.price2.paintFlags = flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }

            } else {
                binding.price2.text = sku.getSkuDescriptionOrPrice()
                if (sku.external.isNullOrEmpty()) {
                    val flags = binding.price2.paintFlags
                    binding.price2.paintFlags = flags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    val flags = binding.price2.paintFlags
                    binding.price2.paintFlags = flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }

            // Reads adapterPosition at click time, so the position stays correct after list
            // changes. The full rebind updates the selected state on every row before the button
            // is redrawn.
            holder.itemView.setOnClickListener {
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                refreshPayButton()
            }
        }

        override fun getItemCount(): Int {
            return skus.size
        }

        fun getSelectedSku(): Sku? {
            return skus.getOrNull(selectedPosition)
        }
    }

    /**
     * Adds the same offset on both sides of every item, so the gap between neighbours is twice the
     * spacing.
     */
    inner class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = spacing
            outRect.left = spacing
        }
    }

    /**
     * System back skips the default behaviour and goes through closePage, so the "start" tag still
     * opens the main screen.
     */
    override fun onBackPressed() {
        closePage()
    }

    /**
     * A comparison table: one header row followed by one row per feature string. The yes and no
     * marks replace the second and third columns.
     */
    class FeatureGridAdapter(private val context: Context) :
        RecyclerView.Adapter<BaseViewHolderWithBinding<ItemVipFeatureBinding>>() {

        private val features: List<Int> = listOf(
            R.string.ocr_word_title, R.string.ocr_pdf_title, R.string.ocr_excel_title,
            R.string.ocr_card_title, R.string.title_more_0, R.string.ocr_ar_title,
            R.string.image_recognition_title, R.string.ocr_count_title,
            R.string.title_more_1
        )


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemVipFeatureBinding> {
            val itemBinding = ItemVipFeatureBinding.inflate(LayoutInflater.from(context), parent, false)
            return BaseViewHolderWithBinding(itemBinding)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemVipFeatureBinding>,
            position: Int
        ) {
            // The header row shows the column titles and hides the marks. The body branch below
            // resets every property it sets, because rows are recycled.
            if (position == 0) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_header)
                holder.binding.yes.visibility = View.INVISIBLE
                holder.binding.no.visibility = View.INVISIBLE
                holder.binding.column2.visibility = View.VISIBLE
                holder.binding.column3.visibility = View.VISIBLE
                holder.binding.column1.text = "功能"
                holder.binding.column1.typeface = Typeface.DEFAULT_BOLD
            } else {
                holder.binding.column1.typeface = Typeface.DEFAULT
                // Row positions are offset by the header, so position 1 shows the first feature.
                holder.binding.column1.text = context.getString(features[position - 1])
                holder.binding.column2.visibility = View.INVISIBLE
                holder.binding.yes.visibility = View.VISIBLE
                holder.binding.column3.visibility = View.INVISIBLE
                holder.binding.no.visibility = View.VISIBLE
                // The last row gets a footer background chosen by position parity. With nine
                // features the last position is 9, which is odd and picks the white footer.
                if (position == features.size) {
                    if (position % 2 == 0) {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_solid_footer)
                    } else {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_white_footer)
                    }
                } else {
                    // Body rows alternate: odd positions are transparent and even positions light
                    // grey, which the footer choice above continues.
                    if (position % 2 == 1) {
                        holder.binding.root.setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        holder.binding.root.setBackgroundColor(Color.parseColor("#F6F6F6"))
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // The extra item is the header row.
            return features.size + 1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static callback so an unused one is not kept after the page is gone.
        paySuccessCallback = null
    }

    companion object {
        /**
         * Static, so the callback outlives the Intent. It is shared by every instance of this
         * activity, and the last launch call wins.
         */
        var paySuccessCallback: (() -> Unit)? = null

        /**
         * Stores the callback before starting the activity. The tag becomes report_tag for event
         * reporting and for closePage.
         */
        fun launch(context: Context, tag: String, successCallback: (() -> Unit)?) {
            paySuccessCallback = successCallback
            Intent(context, VipIIIActivity::class.java).apply {
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                putExtra("report_tag", tag)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
