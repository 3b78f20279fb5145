/*
 * Contract a payment platform implements: a platform code, an optional init with a Context, login,
 * pay reporting through PayCallback, and a suspend querySkus step. The default querySkus mutates
 * the given Sku objects in place, setting coin and bonusCoin only for skus of type 3 and leaving
 * the rest untouched.
 */
package pay.client

import android.content.Context
import org.json.JSONObject
import pay.core.LoginListener
import pay.model.Sku

interface PayProvider {

    /**
     * 支付平台标识（非空）
     */
    fun getPlatformCode(): Int

    /**
     * 支付sdk需要初始化的操作
     */
    fun init(context: Context) {

    }

    /**
     * 登录授权
     */
    fun login(request: LoginRequest, listener: LoginListener)

    /**
     * 去购买
     */
    fun pay(request: PayRequest, callback: PayCallback)

    /**
     * 查询 sku 信息
     * 默认实现：type 为 3 的 sku 从 value 中解析 coin、bonusCoin
     */
    suspend fun querySkus(autoQueryThirdSku: Boolean, skus: List<Sku>) {
        for (sku in skus) {
            if (sku.skuType == 3) {
                try {
                    // A null external becomes an empty string, which JSONObject rejects, so the
                    // catch below leaves coin and bonusCoin as they were.
                    val value = sku.external ?: ""
                    val jsonObject = JSONObject(value)
                    // Missing keys default to 0, e.g. {"coin":100} sets coin 100 and bonusCoin 0.
                    val coin: Long = jsonObject.optLong("coin", 0L)
                    val bonusCoin: Long = jsonObject.optLong("bonusCoin", 0L)
                    sku.coin = coin
                    sku.bonusCoin = bonusCoin
                } catch (ignore: Throwable) {
                }
            }
        }
    }
}
