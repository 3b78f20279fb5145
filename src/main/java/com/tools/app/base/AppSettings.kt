/*
 * Keeps app settings in MMKV storage. A few settings are delegated properties that read or write
 * the default store on every access, and the others are get/set functions with fixed key strings.
 * Nothing is cached, and the private properties are reached only through the wrapper functions.
 */
package com.tools.app.base

import com.tencent.mmkv.MMKV

object AppSettings {
    private val store = MMKV.defaultMMKV(2, null)

    /**
     * This is Boolean because storage picks the type from the default true, so it reads true until
     * it is first written.
     */
    private var firstStart by storage("firstStart", true)
    /**
     * Each setter is renamed so that it does not clash on the JVM with the hand-written set
     * function of the same name.
     */
    @set:JvmName("storePrivacyAccepted")
    private var isPrivacyAccepted by boolStorage()
    @set:JvmName("storeOcrTryCount")
    private var ocrTryCount by intStorage("try_ocr")
    @set:JvmName("storeForceToIbu")
    private var forceToIbu by boolStorage("k_isIbu")
    @set:JvmName("storeHasReportIbu")
    var hasReportIbu by boolStorage("k_report_ibu")
    @set:JvmName("storeVipAutoCheck")
    var vipAutoCheck by boolStorage("k_vip_heck")
    @set:JvmName("storeFirstOpenTime")
    var firstOpenTime by longStorage("k_app_open_time")
    @set:JvmName("storeFirstOpenPayCouponTime")
    var firstOpenPayCouponTime by longStorage("k_fispotim")

    fun getStore() = store

    /**
     * This is a separate MMKV instance, so clearAll on store leaves it untouched.
     */
    private val noClearStore = MMKV.mmkvWithID("no_clear")

    fun setPrivacyAccepted(isAccepted: Boolean) {
        isPrivacyAccepted = isAccepted
    }

    /**
     * Keys are built from the caller's tag, so "share" is stored as k_dosomthct_share. Reads
     * default to 0.
     */
    fun setDoSomethingCount(something: String, count: Int) {
        store.encode("k_dosomthct_$something", count)
    }

    fun getDoSomethingCount(something: String) = store.decodeInt("k_dosomthct_$something", 0)

    fun getFirstOpenTime2(): Long {
        return firstOpenTime
    }

    fun setVipAutoCheck(vipAutoCheck: Boolean) {
        this.vipAutoCheck = vipAutoCheck
    }

    fun setBaiduToken(token: String?) {
        store.encode("k_baidu_token", token)
    }

    fun getVipAutoCheck2(): Boolean {
        return vipAutoCheck
    }

    fun setFirstOpenTime(firstOpenTime: Long) {
        this.firstOpenTime = firstOpenTime
    }

    fun getBaiduToken(): String {
        return store.decodeString("k_baidu_token", "")
    }

    fun setCameraFlash(mode: Int) {
        store.encode("k_camera_flash", mode)
    }

    fun getCameraFlash(): Int {
        return store.decodeInt("k_camera_flash", 0)
    }

    fun setFirstOpenPayCouponTime(firstOpenPayCouponTime: Long) {
        this.firstOpenPayCouponTime = firstOpenPayCouponTime
    }

    fun getFirstOpenPayCouponTime2(): Long {
        return firstOpenPayCouponTime
    }

    fun isPrivacyAccepted2(): Boolean {
        return isPrivacyAccepted
    }

    /**
     * Clears only the default store, which also returns every delegated property above to its
     * default.
     */
    fun clearAll() {
        store.clearAll()
    }

    fun setOcrTryCount(tryOcrCount: Int) {
        this.ocrTryCount = tryOcrCount
    }

    fun getOcrTryCount2(): Int {
        return ocrTryCount
    }

    /**
     * Reads the count and writes it back plus one, so a tag at 2 becomes 3 and an unseen tag
     * becomes 1.
     */
    fun increaseTryCount(tag: String) {
        val count = getTryCount(tag)
        store.encode("k_try_count_$tag", count + 1)
    }

    fun setForceToIbu(forceToIbu: Boolean) {
        this.forceToIbu = forceToIbu
    }

    fun getForceToIbu2(): Boolean {
        return forceToIbu
    }

    fun setHasReportIbu(hasReportIbu: Boolean) {
        this.hasReportIbu = hasReportIbu
    }

    fun getHasReportIbu2(): Boolean {
        return hasReportIbu
    }

    /**
     * No default is given, so a missing key reads as MMKV's own default of 0.
     */
    fun getTryCount(tag: String): Int {
        return store.decodeInt("k_try_count_$tag")
    }
}
