/*
 * Loads the current subscription for a SubInfoActivity and fills its detail views. run() goes
 * through activity.ids until a result has a pay channel, and stores that channel on the activity
 * for the cancel flow. It then writes the next payment date, amount and channel name, using the
 * no-info text for each missing value, and enables cancel only when status is 1.
 */
package com.tools.pay

import android.widget.TextView
import com.tools.pay.ui.SubInfoActivity
import com.xagz.top.scanner.R
import pay.model.SubscriptionInfo
import java.text.SimpleDateFormat
import java.util.Locale

internal class SubscriptionInfoLoader(private val activity: SubInfoActivity) {

    suspend fun run() {
        var subscriptionInfo: SubscriptionInfo? = null
        for (id in activity.ids) {
            // Once a result has a non-null payChannel, later ids are skipped. If no channel is
            // found, the last id's result is kept.
            if (null == subscriptionInfo || subscriptionInfo.payChannel == null)
                subscriptionInfo = PaySdk.instance.loadSubscription(id)
        }
        subscriptionInfo = subscriptionInfo ?: SubscriptionInfo()
        activity.channel = subscriptionInfo.payChannel ?: -1
        val time = activity.requireViewById<TextView>(R.id.next_pay_date)
        var nextPayTime = ""
        val nextPayTimeStamp = subscriptionInfo.nextPayTime
        // A zero or negative timestamp counts as missing. A formatting error leaves the text empty
        // rather than showing the no-info text.
        if (null != nextPayTimeStamp && nextPayTimeStamp > 0L)
            try {
                nextPayTime =
                    SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(
                        nextPayTimeStamp
                    )
            } catch (e: Exception) {
            }
        else nextPayTime = activity.getString(R.string.pay_sdk_no_sub_info)
        time.text = nextPayTime
        val amountTv = activity.requireViewById<TextView>(R.id.next_pay_amount)
        val amount = subscriptionInfo.amount
        // The amount is in hundredths: 1999 becomes "19.99" followed by 元.
        val amountString = if (null != amount && amount > 0L)
            (amount / 100.0f).toString() + "元"
        else activity.getString(R.string.pay_sdk_no_sub_info)
        amountTv.text = amountString
        val channelView = activity.requireViewById<TextView>(R.id.pay_channel)
        // 获取支付渠道
        val payChannel = subscriptionInfo.payChannel
        val channelName: String = if (null != payChannel)
            PaySdk.instance.channelName(payChannel)
        else
            activity.getString(R.string.pay_sdk_no_sub_info)
        channelView.text = channelName
        val cancel = activity.requireViewById<TextView>(R.id.cancel_sub)
        // Any status other than 1, including null or an empty SubscriptionInfo, disables cancel.
        cancel.isEnabled = subscriptionInfo.status == 1
    }
}
