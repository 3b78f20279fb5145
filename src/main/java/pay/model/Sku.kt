/*
 * A product as Gson reads it from the pay server. Fields missing from a reply keep the defaults
 * below. The four @Transient fields are skipped by Gson, so after parsing they stay 0 until other
 * code sets them.
 */
package pay.model

/**
 * A product of the pay server's catalogue. Prices are in fen.
 */
class Sku {
    var skuId: String? = null
    var name: String? = null
    var description: String? = null

    /**
     * Pay platform: 0 WeChat, 1 Alipay, 5 Huawei, 7 Honor.
     */
    var platform: Int = 0

    /**
     * 2 is a subscription, 3 a coin pack.
     */
    var skuType: Int = 0

    /**
     * 0 year, 1 quarter, 2 month, 4 lifetime, 5 week.
     */
    var periodUnit: Int = 0
    /**
     * Number of periodUnit units; 1 when the reply leaves it out.
     */
    var periodCount: Int = 1
    /**
     * price and basePrice are what getHuaweiFinalPrice and getHuaweiBasePrice return when the
     * store gives no price.
     */
    var price: Long = 0
    var basePrice: Long = 0
    var originalPrice: Long = 0
    var isTrial: Boolean = false
    var trialDays: Int = 0
    var isDefault: Boolean = false
    var isPayRequired: Boolean = false

    /**
     * Extra JSON of the product (sku_desp, sku_badge, showPrice, subscribePrice, coin, bonusCoin).
     */
    var external: String? = null

    @Transient
    var showPrice: Long = 0

    @Transient
    var subscribePrice: Long = 0

    @Transient
    var coin: Long = 0

    @Transient
    var bonusCoin: Long = 0
}
