/*
 * Shows a membership purchase screen: a looping four-page banner, a list of SKUs filtered by
 * payment platform, a price line, and an agreement checkbox whose links follow the selected SKU.
 * Each emission from SkuRepository rebuilds skuList; refreshSkuList then narrows it by
 * selectedPayType and hands it to SkuAdapter, which owns the selection. Tapping a SKU updates the
 * price UI and starts the pay chain: login or agreement dialog, then the checkbox or privacy
 * dialog, then ensureHuaweiLogin for platform 5, then PaySdk.pay. On success it reports events,
 * runs the pendingAction stored in the companion once, and closes the page.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityVip2Binding
import app.binding.ItemVipBtnBinding
import app.dialog.BottomPrivacyDialog
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.Data
import com.tools.app.common.VipEventKeys
import com.tools.app.common.FeatureFlags
import com.tools.app.common.ToastUtils
import com.tools.app.common.UIHelper
import com.tools.app.common.getBasePrice
import com.tools.app.common.getCurrencySymbol
import com.tools.app.common.getItemPrice
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getPriceText
import com.tools.app.common.getSkuDescription
import com.tools.app.common.isSubscriptionItem
import com.tools.app.common.openMain
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipRenewalAgreement
import com.tools.app.common.openVipUserAgreement
import com.tools.app.flowbus.observeEvent
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.ensureHuaweiLogin
import com.tools.pay.ui.VipAccountDialog
import com.xagz.top.scanner.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pay.model.Sku

class VipLiteActivity : BaseActivity() {

    companion object {
        /**
         * Shared by every instance because it lives in the companion. A lambda cannot be put into
         * an Intent, so start stores it here and the started instance reads it from this field.
         */
        private var pendingAction: (() -> Unit)? = null

        fun start(context: Context, from: String, pendingAction: (() -> Unit)?) {
            setPendingAction(pendingAction)
            val intent = Intent(context, VipLiteActivity::class.java)
            // The value is lowercased here, so finishPage's comparison with "start" also matches
            // "Start" or "START".
            intent.putExtra("from", from.lowercase())
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun setPendingAction(pendingAction: (() -> Unit)?) {
            this.pendingAction = pendingAction
        }
    }

    /**
     * Index of the banner page, kept in 0..3 to match the four dots. Both auto-scroll and user
     * swipes write to it.
     */
    private var currentPage = 0
    private val binding: ActivityVip2Binding by lazy { ActivityVip2Binding.inflate(layoutInflater) }
    private val adapter = SkuAdapter()
    /**
     * -1 means no platform filter. 1 and 0 show only SKUs of that platform and mark the matching
     * pay button as selected.
     */
    private var selectedPayType = -1
    /**
     * Holds every SKU of the latest emission before the pay-type filter, so switching pay type can
     * filter again without a new request.
     */
    private val skuList = mutableListOf<Sku>()
    
    private val from: String by lazy {
        intent.getStringExtra("from") ?: ""
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isLightMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE blocks screenshots and screen recording while the policy is not accepted.
        // Window flags and the navigation bar color are set before super.onCreate and
        // setContentView.
        if (!App.instance.policyAccepted) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.navigationBarColor = Color.WHITE
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // 各周期对应的按钮前缀文字，键为周期代码
        periodPrefixes[5] = getString(R.string.pay_prefix_week)
        periodPrefixes[2] = getString(R.string.pay_prefix_month)
        periodPrefixes[1] = getString(R.string.pay_prefix_season)
        periodPrefixes[0] = getString(R.string.pay_prefix_year)
        loadSkus()
        // Because the subscription is sticky, the last posted VIP_AUTO_CHECK event is delivered at
        // once, so the checkbox starts from Data.vipAutoCheck as well as following later changes.
        observeEvent(VipEventKeys.VIP_AUTO_CHECK, isSticky = true) {
            binding.checkbox.isChecked = Data.vipAutoCheck
        }

        FunReportSdk.getInstance().reportEvent("d_y", mapOf("from" to from))
        // The flag is set before the event is sent, so is_ibu_user goes out only on the first
        // visit where hasReportIbu is still false.
        if (FeatureFlags.isPremiumUser() && !AppSettings.hasReportIbu) {
            AppSettings.hasReportIbu = true
            FunReportSdk.getInstance().reportEvent("is_ibu_user")
        }
    }

    override fun onDestroy() {
        pendingAction = null
        super.onDestroy()
    }

    private fun initView() {
        // With no SKU known yet, the text is built for the non-subscription case, linking the user
        // agreement and the privacy policy. updatePriceUi replaces it once a SKU is selected.
        binding.checkbox.text = buildCheckTipSpan(null).create()

        binding.back.setOnClickListener(::onBackClick)
        binding.account.setOnClickListener(::onAccountClick)

        // 初始化 RecyclerView
        binding.skuRecycler.layoutManager = LinearLayoutManager(this)
        binding.skuRecycler.adapter = adapter

        // 设置默认圆角
        ToastUtils.setCornerRadius(binding.alipay, 5f)
        binding.alipay.setOnClickListener(::onAlipayClick)
        ToastUtils.setCornerRadius(binding.wechat, 5f)
        binding.wechat.setOnClickListener(::onWechatClick)

        binding.bannerPager.setAdapter(VipActivity.BannerAdapter(this,
            object : PayBannerFragment.Listener {
                override fun onAutoScroll() {
                    // Advances one page and wraps after the fourth. Example: 3 becomes 4, is reset
                    // to 0, and the pager animates back to the first page.
                    currentPage++
                    if (currentPage >= 4) {
                        currentPage = 0
                    }
                    binding.bannerPager.setCurrentItem(currentPage, true)
                }
            }))
        val dots = listOf(
            binding.dot1,
            binding.dot2,
            binding.dot3,
            binding.dot4
        )
        binding.bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps currentPage in step with manual swipes, so the next auto-scroll moves on
                // from the page the user is on. Only the dot whose index equals the position is
                // selected.
                currentPage = position
                dots.forEachIndexed { index, view ->
                    view.setSelected(index == position)
                }
            }
        })
    }

    /**
     * Property initializers run at construction in declaration order, so this map exists before
     * onCreate fills it, even though it is declared below initView.
     */
    private val periodPrefixes = mutableMapOf<Int, String>()

    private fun loadSkus() {
        // collectLatest cancels the handling of an older list if a newer one arrives. Each
        // emission hides the loading view, shows the checkbox, and rebuilds skuList from scratch.
        lifecycleScope.launch {
            SkuRepository.getInstance().skus.collectLatest { skus ->
                binding.loading.visibility = View.GONE
                binding.checkbox.visibility = View.VISIBLE

                val androidPlus = mutableListOf<Sku>()
                val alipayList = mutableListOf<Sku>()
                val wechatList = mutableListOf<Sku>()
                val wxList = mutableListOf<Sku>()
                // Platforms other than 5, 7, 1 and 0 fall into no list. Outside the branch below
                // they never reach the screen.
                skus.forEach { sku ->
                    when (sku.platform) {
                        5 -> androidPlus.add(sku)
                        7 -> wxList.add(sku)
                        1 -> alipayList.add(sku)
                        0 -> wechatList.add(sku)
                    }
                }
                if (FeatureFlags.isHuaweiChannel() && androidPlus.isNotEmpty()) {
                    skuList.clear()
                    skuList.addAll(androidPlus)
                    val androidPlusCodes = androidPlus.map { it.periodUnit }
                    // Huawei list: every platform 5 SKU, then SKUs of other platforms whose
                    // periodUnit no platform 5 SKU already has. Example: platform 5 units [2,
                    // 0]; a platform 1 SKU with unit 2 is dropped, a platform 0 SKU with unit 5 is kept.
                    skuList.addAll(skus.filter { it.platform != 5 && !androidPlusCodes.contains(it.periodUnit) })
                    // Resets the filter so refreshSkuList shows the whole merged list, whatever
                    // the pay buttons showed earlier.
                    selectedPayType = -1
                } else {
                    skuList.clear()
                    // Platform 1 SKUs come before platform 0 SKUs. When no list has entries,
                    // selectedPayType is left unchanged.
                    skuList.addAll(alipayList)
                    skuList.addAll(wechatList)
                    setPayMethodVisibility(alipayList.isNotEmpty(), wechatList.isNotEmpty())
                }

                refreshSkuList()
            }
        }
        // Called after the collector is launched, so the answer to this request reaches the
        // collector.
        SkuRepository.getInstance().requestSkus(0)
    }

    private fun setPayMethodVisibility(hasAlipay: Boolean, hasWechat: Boolean) {
        // The two pay buttons are shown only when both platforms have SKUs. With just one platform
        // the buttons are hidden, but the filter is still set to that platform. Example: only
        // platform 0 SKUs gives type 0, so refreshSkuList shows exactly those.
        when {
            hasAlipay && hasWechat -> {
                binding.wechat.visibility = View.VISIBLE
                binding.alipay.visibility = View.VISIBLE
                setPayType(1)
            }
            hasWechat -> {
                binding.wechat.visibility = View.GONE
                binding.alipay.visibility = View.GONE
                setPayType(0)
            }
            hasAlipay -> {
                binding.wechat.visibility = View.GONE
                binding.alipay.visibility = View.GONE
                setPayType(1)
            }
            else -> {
                binding.wechat.visibility = View.GONE
                binding.alipay.visibility = View.GONE
            }
        }
    }

    private fun setPayType(type: Int) {
        // The alipay and wechat buttons take their selected state from the type, so at most one is
        // highlighted. A type of -1 leaves both unselected.
        selectedPayType = type
        binding.alipay.setSelected(selectedPayType == 1)
        binding.wechat.setSelected(selectedPayType == 0)
    }

    private fun refreshSkuList() {
        // -1 shows every SKU; otherwise only SKUs whose platform equals the chosen pay type (1
        // for the alipay button, 0 for wechat).
        val filteredList = if (selectedPayType != -1) {
            // A new list is made for the filtered case, so the adapter never holds the same list
            // object as skuList.
            skuList.filter { it.platform == selectedPayType }.toMutableList()
        } else {
            skuList
        }
        adapter.setSkus(filteredList)
        updatePriceUi()
    }

    /**
     * Builds the text for the bottom privacy dialog. The renewal clause and its joining "和" are
     * added only when the selected SKU has skuType 2.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val text = getString(R.string.vip_agree_pop_subtitle)
        val terms = getString(R.string.vip_terms)
        val selectedSku = getSelectedSku()
        val hasAgreeVipRenew = selectedSku?.skuType == 2
        val andText = if (hasAgreeVipRenew) "和" else ""
        val auto = if (hasAgreeVipRenew) getString(R.string.vip_subscribe) else ""

        val spannableStringBuilder = SpannableStringBuilder(text + terms + andText + auto)
        val termsSpan = LinkSpan(PaySdk.PAGE_VIP_TERMS, getColor(R.color.pay_agree_pop_btn))
        val vipRenewalSpan = LinkSpan(PaySdk.PAGE_VIP_SUBSCRIBE, getColor(R.color.pay_agree_pop_btn))
        // Span offsets are worked out from the string lengths. Example: text of 10 chars, terms of
        // 4, "和" and a 6-char renewal label give terms at [10,14) and renewal at [15,21). Without
        // renewal the second span has equal start and end.
        spannableStringBuilder.setSpan(
            termsSpan,
            text.length,
            text.length + terms.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            vipRenewalSpan,
            text.length + terms.length + andText.length,
            text.length + terms.length + andText.length + auto.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }

    private fun onBackClick(view: View) {
        finishPage()
    }

    private fun onAccountClick(view: View) {
        // On success the pending action runs and the page closes through handlePendingAction. On
        // failure the page stays open.
        VipAccountDialog(this) { success ->
            if (success) {
                ToastUtils.show(R.string.pay_sdk_welcome_vip)
                handlePendingAction()
            } else {
                ToastUtils.show(R.string.pay_sdk_failed_to_find_account)
            }
        }.show()
    }

    private fun onPayClick() {
        // d_y_b is reported on every SKU tap, before any login or agreement check.
        FunReportSdk.getInstance().reportEvent("d_y_b", mapOf("from" to from))

        if (PaySdk.isLoggedIn()) {
            startPayFlow()
        } else {
            // Confirming this dialog also ticks the checkbox, so startPayFlow then skips the
            // bottom privacy dialog.
            UIHelper.showAgreementDialog(this) {
                binding.checkbox.isChecked = true
                startPayFlow()
            }
        }
    }

    private fun onAlipayClick(view: View) {
        // Selecting a pay type filters the list again, and setSkus resets the selection to that
        // list's default SKU.
        setPayType(1)
        refreshSkuList()
    }

    private fun onWechatClick(view: View) {
        setPayType(0)
        refreshSkuList()
    }

    private fun updatePriceUi() {
        // With no selected SKU, the price line and checkbox text keep what they last showed.
        val sku = getSelectedSku() ?: return
        
        if (sku.isSubscriptionItem()) {
            val basePrice = sku.getBasePrice()
            val formattedPrice = ToastUtils.formatMoney(basePrice)
            if (sku.isTrial) {
                binding.payIcon.setImageResource(R.drawable.trial_now)
                val trialPrice = sku.getPriceText() ?: ""
                // Example: trialDays 3, trial price "1" and base price formatted as "19" give
                // "3天¥1，然后¥19/" followed by the period unit. An empty trial price falls back to
                // the wording without a trial amount.
                binding.priceText.text = if (trialPrice.isNotEmpty()) {
                    "${sku.trialDays}天¥${trialPrice}，然后¥${formattedPrice}/${sku.getPeriodUnit()}"
                } else {
                    "${sku.trialDays}天试用，然后¥${formattedPrice}/${sku.getPeriodUnit()}"
                }
            } else {
                binding.payIcon.setImageResource(R.drawable.get_now)
                binding.priceText.text = "¥${formattedPrice}/${sku.getPeriodUnit()}"
            }
        } else {
            // Non-subscription items are priced with getItemPrice instead of the base price, and
            // never use the trial icon.
            val formattedPrice = ToastUtils.formatMoney(sku.getItemPrice())
            binding.payIcon.setImageResource(R.drawable.get_now)
            binding.priceText.text = "¥${formattedPrice}/${sku.getPeriodUnit()}"
        }
        
        // 更新复选框提示文本
        val spanBuilder = buildCheckTipSpan(sku)
        
        // 如果是会员（订阅），在基础提示后面添加续期价格说明
        if (sku.isSubscriptionItem()) {
            spanBuilder.append(getString(R.string.vip_check_tip_part3))
                .append(ToastUtils.formatMoney(sku.getBasePrice()))
                .append(getString(R.string.vip_check_tip_part4))
                .append(sku.getPeriodUnit())
                .append(getString(R.string.vip_check_tip_part5))
        }
        
        binding.checkbox.text = spanBuilder.create()
    }

    /**
     * Returns the builder without calling create, so updatePriceUi can append the renewal clause
     * first. isSubscription is captured when the text is built, so each link opens the document
     * that matches the SKU chosen at that time.
     */
    private fun buildCheckTipSpan(sku: Sku?): SpanUtils {
        val isSubscription = sku?.isSubscriptionItem() == true
        val spanBuilder = SpanUtils.with(binding.checkbox)
            .append(getString(R.string.vip_check_tip_part1))
            .append(if (isSubscription) getString(R.string.vip_terms) else getString(R.string.user_agreement))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (isSubscription) {
                        openVipUserAgreement(this@VipLiteActivity)
                    } else {
                        openUserAgreement(this@VipLiteActivity)
                    }
                }
            })
            .append(getString(R.string.vip_check_tip_part2))
            .append(if (isSubscription) getString(R.string.vip_subscribe) else getString(R.string.privacy_policy))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (isSubscription) {
                        openVipRenewalAgreement(this@VipLiteActivity)
                    } else {
                        openPrivacyPolicy(this@VipLiteActivity)
                    }
                }
            })
        
        return spanBuilder
    }

    fun finishPage() {
        // A page opened with from "start" opens the main screen before closing. Every other source
        // just finishes.
        if (from == "start") {
            openMain()
        }
        finish()
    }

    /**
     * super is not called, so the system back action takes the same route as the back button,
     * including the main-screen jump.
     */
    override fun onBackPressed() {
        finishPage()
    }

    private fun startPayFlow() {
        // An unticked checkbox means the agreement has not been accepted. The dialog shows
        // buildAgreementText, and confirming it ticks the box before buying.
        if (!binding.checkbox.isChecked) {
            val spantext = buildAgreementText()
            val dialog = BottomPrivacyDialog(this) {
                binding.checkbox.isChecked = true
                startPurchase()
            }
            dialog.setContent(spantext)
            dialog.show()
        } else {
            startPurchase()
        }
    }

    /**
     * Two events always go out: vip_sub_suc and z_f. The from-specific event is skipped when from
     * is empty.
     */
    private fun reportPaySuccess(subscription: Sku) {
        FunReportSdk.getInstance().reportEvent("vip_sub_suc")
        if (from.isNotEmpty()) {
            FunReportSdk.getInstance().reportEvent("vip_sub_suc_$from")
        }

        // platform picks the pay-type prefix (0 wx_, 1 zfb_). periodUnit picks the period key (5
        // z, 2 y, 1 j, 0 n, 4 zs). "z_f" always goes out, and a SKU matching both sets gets up to
        // six keys.
        val isWechat = subscription.platform == 0
        val isAlipay = subscription.platform == 1
        val isWeek = subscription.periodUnit == 5
        val isMonth = subscription.periodUnit == 2
        val isSeason = subscription.periodUnit == 1
        val isYear = subscription.periodUnit == 0
        val isForever = subscription.periodUnit == 4

        FunReportSdk.getInstance().reportEvent("z_f")
        if (isWechat) {
            FunReportSdk.getInstance().reportEvent("wx_z_f")
        }

        if (isAlipay) {
            FunReportSdk.getInstance().reportEvent("zfb_z_f")
        }

        if (isWeek) {
            FunReportSdk.getInstance().reportEvent("z_z_f")
            if (isWechat) {
                FunReportSdk.getInstance().reportEvent("wx_z_z_f")
            }

            if (isAlipay) {
                FunReportSdk.getInstance().reportEvent("zfb_z_z_f")
            }
        }

        if (isMonth) {
            FunReportSdk.getInstance().reportEvent("y_z_f")
            if (isWechat) {
                FunReportSdk.getInstance().reportEvent("wx_y_z_f")
            }

            if (isAlipay) {
                FunReportSdk.getInstance().reportEvent("zfb_y_z_f")
            }
        }

        if (isSeason) {
            FunReportSdk.getInstance().reportEvent("j_z_f")
            if (isWechat) {
                FunReportSdk.getInstance().reportEvent("wx_j_z_f")
            }

            if (isAlipay) {
                FunReportSdk.getInstance().reportEvent("zfb_j_z_f")
            }
        }

        if (isYear) {
            FunReportSdk.getInstance().reportEvent("n_z_f")
            if (isWechat) {
                FunReportSdk.getInstance().reportEvent("wx_n_z_f")
            }

            if (isAlipay) {
                FunReportSdk.getInstance().reportEvent("zfb_n_z_f")
            }
        }

        if (isForever) {
            FunReportSdk.getInstance().reportEvent("zs_z_f")
            if (isWechat) {
                FunReportSdk.getInstance().reportEvent("wx_zs_z_f")
            }

            if (isAlipay) {
                FunReportSdk.getInstance().reportEvent("zfb_zs_z_f")
            }
        }
    }

    private fun startPurchase() {
        // A missing selection, for example after a click whose position could not be resolved,
        // ends the flow without a message.
        val sku = getSelectedSku() ?: return
        if (sku.platform == 5) {
            // Platform 5 SKUs need the Huawei login first. If it fails, nothing happens and no
            // message is shown.
            PaySdk.ensureHuaweiLogin(this, true) { result ->
                if (result.isSuccess) {
                    doPay(sku)
                }
            }
        } else {
            doPay(sku)
        }
    }

    private fun doPay(sku: Sku) {
        // On success the order is toast, then analytics, then the pending action, which also
        // finishes the page.
        PaySdk.pay(this, sku, onSuccess = { subscription ->
            ToastUtils.show(R.string.pay_sdk_pay_success)
            reportPaySuccess(subscription)
            handlePendingAction()
        })
    }

    private fun handlePendingAction() {
        // The action is cleared after its call, so a second success in the same session does not
        // run it again.
        pendingAction?.invoke()
        pendingAction = null
        finishPage()
    }

    /**
     * The selection lives in the adapter, so the price UI, the agreement text and the purchase all
     * read the same SKU.
     */
    private fun getSelectedSku(): Sku? = adapter.getSelectedSku()

    inner class SkuAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemVipBtnBinding>>() {
        private val skus = mutableListOf<Sku>()
        // Index into skus, not into skuList. It is reset on each setSkus call.
        private var selectedPosition = 0

        fun setSkus(list: List<Sku>) {
            skus.clear()
            skus.addAll(list)
            // Selects the first SKU flagged isDefault, or the first item if none is. Example: [a,
            // b(default), c(default)] selects 1. An empty list leaves 0, and getSelectedSku then
            // returns null through getOrNull.
            selectedPosition = list.indexOfFirst { it.isDefault }
            if (selectedPosition < 0) {
                selectedPosition = 0
            }
            notifyDataSetChanged()
        }

        fun getSelectedSku(): Sku? = skus.getOrNull(selectedPosition)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemVipBtnBinding> {
            val binding = ItemVipBtnBinding.inflate(layoutInflater, parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemVipBtnBinding>,
            position: Int
        ) {
            val sku = skus[position]
            val binding = holder.binding

            // 设置选中状态
            binding.root.isSelected = selectedPosition == position

            // 第一次特殊显示
            binding.badge.visibility = if (position == 0) View.VISIBLE else View.GONE
            // The badge text falls back to the new-user label when the SKU has no description. It
            // is visible only on the first row.
            val badge = sku.getSkuDescription().ifEmpty { getString(R.string.badge_new_user) }
            binding.badge.text = badge

            if (sku.isTrial) {
                // Trial SKUs show only the trial label formatted with trialDays, without prefix or
                // price.
                binding.btn.text = getString(R.string.pay_prefix_trial, sku.trialDays)
            } else {
                val isSubscribe = sku.isSubscriptionItem()
                // Subscriptions take the label from periodPrefixes by periodUnit, so code 2 gives
                // the month prefix. Other items use their own description, and a missing label
                // becomes an empty string.
                val prefix = if (isSubscribe) periodPrefixes[sku.periodUnit] else sku.description
                val contentText = SpanUtils()
                    .append(prefix ?: "")
                    .setFontSize(30)
                    .append(getCurrencySymbol())
                    .append(ToastUtils.formatMoney(if (isSubscribe) sku.getBasePrice() else sku.getItemPrice())).create()
                binding.btn.text = contentText
            }

            // 点击事件
            binding.btn.setOnClickListener {
                // 更新选中状态
                selectedPosition = holder.bindingAdapterPosition

                // Rebinds every row, so the old and the new selected rows both redraw their
                // selected state.
                notifyDataSetChanged()

                // Must run before onPayClick, so the checkbox text and the agreement dialog (which
                // reads skuType) match the SKU just tapped.
                updatePriceUi()
                onPayClick()
            }
        }

        override fun getItemCount() = skus.size
    }

}
