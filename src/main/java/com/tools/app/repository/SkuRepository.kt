/*
 * A single shared holder fetches the SKU list from PaySdk on the main scope after a delay. It
 * publishes the list through a StateFlow that starts out as an empty list.
 */
package com.tools.app.repository

import pay.model.Sku
import com.tools.app.utils.LogUtils
import com.tools.pay.PaySdk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SkuRepository {
    val skus = MutableStateFlow<List<Sku>>(emptyList())

    fun requestSkus(delay: Long = 200) {
        MainScope().launch {
            kotlinx.coroutines.delay(delay)
            // A null result is published as an empty list, so collectors never see null.
            val list = PaySdk.getSkus() ?: emptyList()
            // Only a call with the default 200 ms delay is logged as a preload.
            if (delay == 200L) {
                LogUtils.log("preload sku with size ${list.size}")
            }
            skus.emit(list)
        }
    }

    companion object {
        private var instance: SkuRepository? = null

        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun getInstance(): SkuRepository {
            if (instance == null) {
                instance = SkuRepository()
            }
            return instance!!
        }

    }
}
