/*
 * Shows the user's subscription. start packs the platform codes into the intent. onCreate sets the
 * layout, wires the cancel button to a CancelSubscriptionCoroutine and starts a
 * SubscriptionInfoLoader. Both run in lifecycleScope, so they stop when the activity is destroyed.
 */
package com.tools.pay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.CancelSubscriptionCoroutine
import com.tools.pay.SubscriptionInfoLoader
import com.xagz.top.scanner.R
import kotlinx.coroutines.launch

/**
 * The user's subscription: next payment, amount and channel, and cancelling it. Looks on the
 * platforms in [ids] in turn.
 */
class SubInfoActivity : ComponentActivity() {

    /**
     * Starts at -1, which is none of the platform codes 0, 1, 5 and 7.
     */
    var channel = -1

    /**
     * Lazy, so the intent is read only on first use. A missing extra gives an empty list.
     */
    val ids: List<Int> by lazy { intent.getIntArrayExtra("ids")?.toList() ?: emptyList() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sdk_activity_sub_info)
        requireViewById<View>(R.id.cancel_sub).setOnClickListener {
            lifecycleScope.launch { CancelSubscriptionCoroutine(this@SubInfoActivity).run() }
        }
        refreshInfo(this)
    }

    companion object {
        fun start(context: Context, ids: IntArray) {
            val intent = Intent(context, SubInfoActivity::class.java).putExtra("ids", ids)
            // Starting an activity from a context that is not an Activity needs a new task, or
            // startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun refreshInfo(activity: SubInfoActivity) {
            // Each call launches another loader; earlier ones keep running until they end or the
            // activity is destroyed.
            activity.lifecycleScope.launch { SubscriptionInfoLoader(activity).run() }
        }
    }
}
