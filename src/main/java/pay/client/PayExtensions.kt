/*
 * Extension helpers that lazily fill a Sku's show price and subscribe price from the JSON in its
 * external string, plus PaySdk hooks for sandbox mode and Honor initialization.
 */
package pay.client

import com.tools.pay.PaySdk
import com.tools.pay.platform.Honor
import org.json.JSONObject
import pay.model.Sku

/**
 * 加载显示价格
 */
fun Sku.loadShowPrice(): Long {
    // Zero doubles as "not loaded yet", so a Sku whose JSON lacks showPrice re-parses it on every
    // call and keeps returning 0.
    if (showPrice == 0L) {
        try {
            val value = external
            // A null external parses as an empty object; malformed JSON throws, is swallowed below
            // and leaves showPrice unchanged.
            val jsonObject = JSONObject(value ?: "{}")
            // optLong yields 0 for a missing key, e.g. {"showPrice":600} stores 600.
            this.showPrice = jsonObject.optLong("showPrice")
        } catch (t: Exception) {
        }
    }
    return showPrice
}

/**
 * 显示价格
 */
fun Sku.getShowPrice(): Long {
    return loadShowPrice()
}

/**
 * 沙箱模式开关，当前为空实现
 */
fun PaySdk.setSandboxMode(isSandBoxTest: Boolean) {
}

/**
 * 初始化荣耀相关数据
 * @param appId 应用 id
 * @param cpId cp id
 * @param callback 初始化结果回调
 */
fun PaySdk.initHonorPay(
    appId: String,
    cpId: String,
    callback: (code: Int, msg: String?) -> Unit
) {
    return Honor.initialize(appId, cpId, callback)
}

/**
 * 加载订阅价格
 */
fun Sku.loadSubscribePrice(): Long {
    // Follows the same lazy zero-means-unloaded pattern as loadShowPrice, reading the
    // subscribePrice key instead.
    if (subscribePrice == 0L) {
        try {
            val value = external
            val jsonObject = JSONObject(value ?: "{}")
            this.subscribePrice = jsonObject.optLong("subscribePrice")
        } catch (t: Exception) {
        }
    }
    return subscribePrice
}
