/*
 * Collects app-wide helpers: money and date formatting, dp conversion, sharing and picking files
 * through intents, clipboard and toasts, JSON array conversion, folder moves and deletions that
 * keep document database records in step, web page links, SKU price selection by payment platform,
 * and Flow observation tied to a lifecycle. Prices travel as Long fen values through getItemPrice,
 * getFinalPrice and getBasePrice, and formatMoney turns them into text. Folder operations gather
 * FileMover items for every file before touching the disk, so the records can follow the new paths
 * afterwards. initBaiduApi must run before its getter is read.
 */
@file:JvmName("CommonKt")

package com.tools.app.common

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.tools.app.App
import com.tools.app.WebViewActivity
import com.tools.app.base.AppSettings
import com.tools.app.db.AppDatabase
import com.tools.app.net.OcrApi
import com.tools.app.net.Base64Utils
import com.tools.app.net.FileUtils
import com.tools.app.net.getBaiduRetrofit
import com.tools.app.net.serverUrl
import com.tools.app.ui.openVip
import com.tools.app.utils.LogUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.getHuaweiBasePrice
import com.tools.pay.platform.getHuaweiFinalPrice
import com.tools.pay.platform.getHuaweiItemPrice
import com.xagz.top.scanner.R
import app.document.FileMover
import payflags.PayFeatureFlags
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONObject
import pay.client.getShowPrice
import pay.client.loadShowPrice
import pay.client.loadSubscribePrice
import pay.model.Sku
import java.io.File
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty1

/**
 * The one symbol placed before every price this file formats, whatever the platform.
 */
const val currencySymbol = "¥"
fun getCurrencySymbol() = currencySymbol

/**
 * Prices are kept in fen: 2990 gives "29.9", 100 gives "1".
 */
val moneyFormat = DecimalFormat("0.##")
fun formatMoney(cents: Long): String = moneyFormat.format(cents / 100.0)
fun Long.formatAmount() = formatMoney(this)
/**
 * Goes through getItemPrice, so a subscription or platform-specific price is chosen first; an item
 * priced 1990 fen gives "¥19.9".
 */
fun Sku.formatPrice() = currencySymbol + formatMoney(getItemPrice())

@JvmField
val gson = Gson()
fun getGson() = gson

/**
 * Stands for a hidden tag: it decodes nothing and returns no hidden text.
 */
fun decodeString(): String = ""

/**
 * Sends all URIs in one ACTION_SEND_MULTIPLE intent inside a chooser titled by title; the single
 * MIME type covers every URI in the list.
 */
fun shareUris(
    context: Context,
    uris: ArrayList<Uri>,
    type: String,
    title: String = "分享"
) {
    Intent().also { intent ->
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        intent.type = type
        context.startActivity(Intent.createChooser(intent, title))
    }
}

/**
 * Precondition: context must be a LifecycleOwner, such as a ComponentActivity, or the cast throws;
 * the work runs on the IO dispatcher and is cancelled with the owner's lifecycle.
 */
fun sendFile(context: Context, f: File, type: String = "application/octet-stream") {
    (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
        // The authority built from the package name must match a FileProvider declared for the
        // app, and f must lie in one of its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        val uriForFile = FileProvider.getUriForFile(context, context.packageName + ".scanner.FILE_PROVIDER", f)
        val intent = Intent(Intent.ACTION_SEND)
        intent.setDataAndType(uriForFile, type)
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
        // Assigning flags replaces any earlier ones; the read grant lets the receiving app open
        // the content URI, and NEW_TASK is added on top.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

fun sendFileWithDefaultType(context: Context, f: File) = sendFile(context, f)

/**
 * When external holds JSON, the result is its sku_desp value, which is empty when the key is
 * missing or parsing fails; the price text is used only when external is null or empty.
 */
fun Sku.getSkuDescriptionOrPrice(): String {
    val extString = external
    if (!extString.isNullOrEmpty()) {
        return try {
            JSONObject(extString).optString("sku_desp")
        } catch (e: Exception) {
            ""
        }
    }
    return currencySymbol + formatMoney(originalPrice)
}

/**
 * periodUnit 4 gives "0.01" outright; otherwise 2990 fen with periodCount 3 gives 29.9 / 3 =
 * 9.966..., formatted as "9.97", and coerceAtLeast keeps the result from dropping under 0.01.
 */
fun Sku.getAveragePrice(): String {
    return if (periodUnit == 4) "0.01"
    else moneyFormat.format((price / 100.0 / periodCount).coerceAtLeast(0.01))
}

private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
/**
 * Builds a Date from epoch milliseconds and formats it in the device's default time zone.
 */
fun formatDateTime(date: Long) = dateTimeFormat.format(Date().apply { time = date })

private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
fun newDocumentName(date: Long): String {
    // Only the yyyy-MM-dd day is appended, so two documents created on the same day get the same
    // name.
    return "新建文档"+ dateFormat.format(Date().apply { time = date })
}

/**
 * Uses system display metrics, not a Context's, and adds 0.5 before truncating to round: 10.dp at
 * density 2.75 is 27.5 + 0.5, giving 28 px.
 */
val Int.dp
    inline get() = (this.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Without a distinct JVM name, dpToPx(Int) and Int.dpToPx() would compile to the same static
 * signature and clash.
 */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int) = dp.dp
fun Int.dpToPx() = dp
/**
 * Same rounding as Int.dp but takes fractional dp: 1.5f at density 2.0 gives 3.
 */
fun dp2px(dp: Float) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * The typed arrays of the main screen's tab titles and icons.
 */
fun getMainTabText() = R.array.main_tab_text
fun getMainTabDrawable() = R.array.main_tab_drawable

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/**
 * The launcher's Boolean input sets EXTRA_ALLOW_MULTIPLE; Activity Result rules require
 * registering before the activity reaches STARTED, so call this as a field initializer or in
 * onCreate.
 */
fun ComponentActivity.registerContentPicker(filter: String = "image/*",
                                            function: ((List<Uri>) -> Unit)? = null)
        : ActivityResultLauncher<Boolean> {
    return registerForActivityResult(object : ActivityResultContract<Boolean, List<Uri>>() {
        override fun createIntent(context: Context, input: Boolean) = Intent(Intent.ACTION_GET_CONTENT)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input).setType(filter)
        // Any result other than RESULT_OK, or a null intent, yields an empty list, so the callback
        // also runs after a cancel.
        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> =
            (if (resultCode == Activity.RESULT_OK) intent else null)?.getUrisFromIntent() ?: emptyList()
    }) {
        function?.invoke(it ?: arrayListOf())
    }
}

/**
 * Fragment version of the same contract; it too must be registered before the fragment reaches
 * STARTED.
 */
fun Fragment.registerContentPicker(filter: String = "image/*",
                                   function: ((List<Uri>) -> Unit)? = null)
        : ActivityResultLauncher<Boolean> {
    return registerForActivityResult(object : ActivityResultContract<Boolean, List<Uri>>() {
        override fun createIntent(context: Context, input: Boolean) = Intent(Intent.ACTION_GET_CONTENT)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input).setType(filter)
        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> =
            (if (resultCode == Activity.RESULT_OK) intent else null)?.getUrisFromIntent() ?: emptyList()
    }) {
        function?.invoke(it ?: arrayListOf())
    }
}

/**
 * Gathers the data URI and every ClipData item URI into a LinkedHashSet, which drops duplicates
 * and keeps first-seen order: data A plus clip items A and B yields [A, B].
 */
fun Intent.getUrisFromIntent() : List<Uri> {
    val uriList = LinkedHashSet<Uri>()
    data?.run(uriList::add)
    val clipData = this.clipData
    if (clipData == null && uriList.isEmpty()) return emptyList()

    // Clip items without a URI, such as text-only items, are skipped by continue.
    clipData?.run { for (i in 0 until itemCount) uriList.add(getItemAt(i).uri ?: continue) }
    return ArrayList(uriList)
}

/**
 * The modulo drops whole days: 90,061,000 ms is 90,061 s, which wraps to 3,661 s and gives [1, 1,
 * 1]; splitDaysHourMinSec keeps the day count.
 */
fun splitHourMinSec(duration: Long): LongArray {
    val totalSec = duration / 1000 % (24 * 3600)
    val hour = totalSec / 3600
    val min = totalSec % 3600 / 60
    val sec = totalSec % 60
    return longArrayOf(hour, min, sec)
}

/**
 * Pads single digits only: 7 gives "07", while 12 stays "12".
 */
fun padTwoDigits(l: Long): String = if (l < 10) "0$l" else l.toString()

fun padTwoDigitsValue(l: Long): String = if (l < 10) "0$l" else l.toString()

/**
 * 90,061,000 ms gives [1, 1, 1, 1]; hours are taken modulo one day, so they stay in 0..23.
 */
fun splitDaysHourMinSec(duration: Long): LongArray {
    val totalSecond = duration / 1000
    val day = totalSecond / (24 * 3600)
    val hour = totalSecond % (24 * 3600) / 3600
    val min = totalSecond % 3600 / 60
    val sec = totalSecond % 60
    return longArrayOf(day, hour, min, sec)
}

/**
 * Binary units: 1536 gives "1.50KB" and 3,145,728 gives "3.00MB"; sizes of 1 GB and up are still
 * shown in MB, and the default locale picks the decimal separator.
 */
fun formatFileSize(size: Long): String {
    if (size < 1024L) return "${size}B"
    if (size < 1048576L) return "%.2f".format(size * 1.0f / 1024L) + "KB"
    return "%.2f".format(size * 1.0f / 1048576L) + "MB"
}

/**
 * Does nothing, toast included, when the clipboard service is unavailable; an empty toast argument
 * falls back to the copy_success string.
 */
fun copyToClipboard(context: Context, content: String, title: String = "content", toast: String = "") {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    if (clipboard != null) {
        val clip = ClipData.newPlainText(title, content)
        clipboard.setPrimaryClip(clip)
        showToast(toast.ifEmpty { context.getString(R.string.copy_success) }, gravity = Gravity.NO_GRAVITY)
    }
}

/**
 * The third argument becomes the clip label, and the toast text keeps its default.
 */
fun copyToClipboardWithDefaults(context: Context, content: String, source: String = "content") =
    copyToClipboard(context, content, source)

/**
 * Gravity.NO_GRAVITY keeps the system's toast position.
 */
fun showToast(text: String, gravity: Int = Gravity.NO_GRAVITY) {
    // Uses the application instance as context, so no Activity is needed, but Toast still has to
    // be created on a thread with a Looper, normally the main thread.
    val toast = Toast.makeText(App.instance, text, Toast.LENGTH_SHORT)
    if (gravity != Gravity.NO_GRAVITY) toast.setGravity(gravity, 0, 0)
    toast.show()
}

fun showToast(@StringRes resId: Int) = showToast(App.instance.getString(resId))
fun showShort(@StringRes resId: Int) = showToast(resId)

/**
 * A repeated key keeps its first position but takes the later value, and an odd-length array pairs
 * its last key with optString's default for the missing index.
 */
fun jsonArrayToLinkedMap(ja: JSONArray): LinkedMap<String, String> {
    val map = LinkedMap<String, String>()
    // entries are stored as consecutive key/value pairs
    for (i in 0 until ja.length() step 2) {
        map.put(ja.optString(i), ja.optString(i + 1))
    }
    return map
}

/**
 * Inverse of jsonArrayToLinkedMap: keys and values are written alternately in map order, so
 * ["a","1","b","2"] round-trips.
 */
fun mapToJsonArray(list: LinkedMap<String, String>): JSONArray {
    val array = JSONArray()
    for ((key, value) in list) {
        array.put(key)
        array.put(value)
    }
    return array
}

fun jsonArrayToList(ja: JSONArray): ArrayList<String> {
    val list = ArrayList<String>()
    for (i in 0 until ja.length()) {
        list.add(ja.getString(i))
    }
    return list
}

fun listToJsonArray(list: List<String>): JSONArray {
    val array = JSONArray()
    for (s in list) {
        array.put(s)
    }
    return array
}

/**
 * Reads the whole file into memory, Base64-encodes it, then URL-encodes the text, since Base64
 * output contains '+', '/' and '=', which a form-encoded body would otherwise change.
 */
fun encodeImageParam(path: String): String {
    return URLEncoder.encode(Base64Utils.encode(FileUtils.readFileBytes(path)), "UTF-8")
}

@JvmName("encodeImageParamOf")
fun String.encodeImageParam() = encodeImageParam(this)

/**
 * Items are gathered before the rename because the files no longer exist at their old paths
 * afterwards; each then gets rebasePath with the old and new folder. If renameTo fails, for
 * example across file systems, nothing is rebased and false is returned.
 */
fun moveFolder(folder: File, newParent: File): Boolean {
    val list = collectFileItems(folder)
    val f = File(newParent.path+"/"+folder.name)
    if (folder.renameTo(f)) {
        list.forEach { it.rebasePath(folder, f) }
        return true
    }
    return false
}

/**
 * Same sequence as moveFolder, but the parent stays and only the name changes.
 */
fun renameFolder(folder: File, newName: String): Boolean {
    val list = collectFileItems(folder)
    LogUtils.log("rename folder to $newName")
    val f = File(folder.parent+"/"+newName)
    if (folder.renameTo(f)) {
        LogUtils.log("folder rename success")
        list.forEach { it.rebasePath(folder, f) }
        return true
    }
    return false
}

/**
 * Handles regular files only; the record is looked up by full path and given with the file to
 * FileMover, whose delete does the work.
 */
fun deleteFileRecord(file: File) {
    if (file.isFile) {
        val doc = AppDatabase.getInstance().documentDao().get(file.path)
        FileMover(file, doc).delete()
    }
}

/**
 * Depth-first: files go through deleteFileRecord and subfolders are recursed into before the
 * folder itself is deleted, because File.delete removes only empty directories; a plain file
 * passed in is handled as one record.
 */
fun deleteRecursively(folder: File) {
    if (!folder.exists()) {
        return
    }
    if (! folder.isDirectory) {
        deleteFileRecord(folder)
        return
    }
    folder.listFiles()!!.forEach {
        if (it.isFile()) {
            deleteFileRecord(it)
        } else if (it.isDirectory()) {
            deleteRecursively(it)
        }
    }
    folder.delete()
}

/**
 * Recursive walk that returns one FileMover per regular file at any depth, each paired with its
 * record by path; a missing path or a plain file gives an empty list, and the database lookups run
 * on the calling thread.
 */
fun collectFileItems(folder: File): List<FileMover> {
    val list = ArrayList<FileMover>()
    if (!folder.exists()) return list
    if (!folder.isDirectory()) return list
    val children = folder.listFiles()!!
    if (children.isNotEmpty()) {
        for (child in children) {
            if (child.isFile()) {
                list.add(FileMover(child, AppDatabase.getInstance().documentDao().get(child.path)))
            } else if (child.isDirectory()) {
                list.addAll(collectFileItems(child))
            }
        }
    }
    return list
}

/**
 * Order: settings are cleared, activities are finished by ActivityCleaner, document rows are
 * deleted, and then the given context, which must be an Activity or the cast throws, is finished;
 * the database call runs on the calling thread.
 */
fun clearUserDataAndExit(context: Context) {
    AppSettings.clearAll()
    ActivityCleaner.finishAll(context)
    AppDatabase.getInstance().documentDao().deleteAll()
    (context as Activity).finish()
}

/**
 * Each open helper here passes a title string resource and a URL string resource to
 * WebViewActivity.open.
 */
fun openPrivacyPolicy(context: Context) {
    WebViewActivity.open(context, context.getString(R.string.privacy),
        context.getString(R.string.privacy_policy_url))
}

fun openUserAgreement(context: Context) {
    WebViewActivity.open(context, context.getString(R.string.terms),
        context.getString(R.string.user_agreement_url))
}

/**
 * The JVM names keep these extensions from clashing with the top-level functions of the same name,
 * since both would compile to a static method taking one Context.
 */
@JvmName("openPrivacyPolicyOf")
fun Context.openPrivacyPolicy() = openPrivacyPolicy(this)
@JvmName("openUserAgreementOf")
fun Context.openUserAgreement() = openUserAgreement(this)

fun openVipRenewalAgreement(context: Context) {
    WebViewActivity.open(context, context.getString(R.string.pay_sdk_renewal_agreement),
        context.getString(R.string.vip_renewal_url))
}

fun openVipUserAgreement(context: Context) {
    WebViewActivity.open(context, context.getString(R.string.pay_sdk_vip_user_agreement),
        context.getString(R.string.vip_terms_url))
}

fun openFeedback(context: Context) {
    WebViewActivity.open(context, context.getString(R.string.title_me_feedback),
        context.getString(R.string.feedback_url))
}

/**
 * Same parsing as getSkuDescriptionOrPrice, without the price fallback.
 */
fun Sku.getSkuDescription(): String {
    val extString = external
    if (!extString.isNullOrEmpty()) {
        return try {
            JSONObject(extString).optString("sku_desp")
        } catch (e: Exception) {
            ""
        }
    }
    return ""
}

/**
 * Reads sku_badge the same way; an unparsable or missing value gives an empty result.
 */
fun Sku.getSkuBadge(): String {
    val extString = external
    if (!extString.isNullOrEmpty()) {
        return try {
            JSONObject(extString).optString("sku_badge")
        } catch (e: Exception) {
            ""
        }
    }
    return ""
}

/**
 * Platforms 5 and 7 take their price from helper calls only while the matching flag is enabled;
 * otherwise, and for every other platform, the stored price field is returned.
 */
fun Sku.getFinalPrice(): Long {
    return if (platform == 5 && PayFeatureFlags.isHuaweiEnabled()) {
        getHuaweiFinalPrice(this)
    } else if (platform == 7 && PayFeatureFlags.isHonorEnabled()) {
        getShowPrice()
    } else price
}

/**
 * Platform branches return null when their price is not positive. For other platforms with price
 * 0, showPrice from external is written into price, so later calls see it, and is returned
 * formatted, or null when not positive; if external cannot be parsed, price stays 0 and "0" is
 * returned.
 */
fun Sku.getPriceText(): String? {
    var priceText: String? = null
    if (platform == 5 && FeatureFlags.canUseZhuoYueScan()) {
        val finalPrice = getHuaweiFinalPrice(this)
        if (finalPrice > 0) priceText = formatMoney(finalPrice)
    } else if (platform == 7 && PayFeatureFlags.isHonorEnabled()) {
        val p = getShowPrice()
        if (p > 0) priceText = formatMoney(p)
    } else {
        if (price == 0L) {
            try {
                price = JSONObject(external ?: "{}").optLong("showPrice")
                return if (price > 0) formatMoney(price) else priceText
            } catch (e: Exception) {
                // keep the stored price when the extra data can't be parsed
            }
        }
        priceText = formatMoney(price)
    }
    return priceText
}

/**
 * skuType 2 marks a subscription, which steers getItemPrice.
 */
fun Sku.isSubscriptionItem() = skuType == 2

fun Sku.getBasePrice(): Long {
    return if (platform == 5 && PayFeatureFlags.isHuaweiEnabled()) {
        getHuaweiBasePrice(this)
    } else if (platform == 7 && PayFeatureFlags.isHonorEnabled()) {
        loadSubscribePrice()
    } else basePrice
}

/**
 * Subscriptions use getFinalPrice when isPayRequired and getBasePrice otherwise; one-off items use
 * the platform helpers under their flags, else price. For example, a subscription on another
 * platform with isPayRequired false returns basePrice.
 */
fun Sku.getItemPrice(): Long {
    return if (isSubscriptionItem()) {
        if (isPayRequired) getFinalPrice()
        else getBasePrice()
    } else {
        if (platform == 5 && PayFeatureFlags.isHuaweiEnabled()) {
            getHuaweiItemPrice(this)
        } else if (platform == 7 && PayFeatureFlags.isHonorEnabled()) {
            loadShowPrice()
        } else price
    }
}

/**
 * The codes are not in calendar order (5 week, 2 month, 1 quarter, 0 year, 4 lifetime); unknown
 * codes give an empty result.
 */
fun Sku.getPeriodUnit(): String {
    return when (periodUnit) {
        5 -> {
            "周"
        }
        2 -> {
            "月"
        }
        1 -> {
            "季度"
        }
        0 -> {
            "年"
        }
        4 -> {
            "终身"
        }
        else -> {
            ""
        }
    }
}

/**
 * fn runs right after requireVipOrCheckout, whichever screen was opened, because starting that
 * screen does not wait for a result.
 */
fun Context.requireVipThen(fn: (() -> Unit)?) {
    requireVipOrCheckout()
    if ( fn != null) fn()
}

fun Context.requireVipOrCheckout() {
    // The VIP screen opens only when the SDK is not ready and the flag allows it; otherwise
    // the main screen opens.
    if (!PaySdk.isPaySdkReady() && FeatureFlags.isAlwaysAllowed()) openVip(this, "start")
    else openMain()
}

fun String.isImageType() = isModeTitleTag(this)

fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0) = ToastUtils.loadImage(this, url, placeholder)

fun TextView.setBold() {
    paint.isFakeBoldText = true
}

fun View.radius(radius: Float) = ToastUtils.setCornerRadius(this, radius)

/**
 * Length is in metres: 1.2f gives "1.20m" and 0.45f gives "45.00cm"; because the threshold is
 * 0.9999, a value such as 0.99995 shows as "1.00m".
 */
fun formatLength(length: Float): String {
    return if (length > 0.9999f) "${String.format("%.2f", length)}m"
    else "${String.format("%.2f", length*100)}cm"
}

/**
 * lateinit: the getter throws UninitializedPropertyAccessException until initBaiduApi has run, and
 * calling init again replaces the instance.
 */
private lateinit var baiduApi: OcrApi
fun getBaiduApi() = baiduApi
fun initBaiduApi(tk: String) {
    // The token tk goes to the Retrofit builder, and the base URL passes through serverUrl first.
    baiduApi = getBaiduRetrofit(serverUrl("https://aip.baidubce.com/"), tk).create(OcrApi::class.java)
    LogUtils.log("baiduapi is $baiduApi")
}

/**
 * Maps each emission to one property, drops consecutive equal values and calls action with the
 * rest: values 1, 1, 2 call it for 1 and 2. Collection runs in the owner's lifecycleScope, so it
 * stops when the owner is destroyed.
 */
fun <T, A> Flow<T>.observe(owner: LifecycleOwner, prop1: KProperty1<T, A>, action: (A) -> Unit) {
    owner.lifecycleScope.launch {
        this@observe.map { prop1.get(it) }.distinctUntilChanged().collectLatest { action(it) }
    }
}

/**
 * Drops an emission only when both properties equal the previous pair, so a change in either one
 * calls action with both current values.
 */
fun <T, A, B> Flow<T>.observe(
    owner: LifecycleOwner,
    prop1: KProperty1<T, A>,
    prop2: KProperty1<T, B>,
    action: (A, B) -> Unit
) {
    owner.lifecycleScope.launch {
        this@observe.map { Pair2(prop1.get(it), prop2.get(it)) }.distinctUntilChanged()
            .collectLatest { action(it.first, it.second) }
    }
}

/**
 * Has no distinctUntilChanged, so values 1, 1, 2 call action three times.
 */
fun <T, A> Flow<T>.observeEvery(owner: LifecycleOwner, prop1: KProperty1<T, A>, action: (A) -> Unit) {
    owner.lifecycleScope.launch {
        this@observeEvery.map { prop1.get(it) }.collectLatest { action(it) }
    }
}

/**
 * 获取对应语言名称
 * @param lang 语言代码
 * @return 对应的语言名称
 */
fun getLanguageName(lang: String): String {
    // Matching is exact and case-sensitive, with a mix of two- and three-letter codes; any code
    // not listed falls through to the auto-detect label.
    when (lang) {
        "de" -> {
            return "德语"
        }
        "el" -> {
            return "希腊语"
        }
        "en" -> {
            return "英语"
        }
        "hu" -> {
            return "匈牙利语"
        }
        "id" -> {
            return "印尼语"
        }
        "it" -> {
            return "意大利语"
        }
        "jp" -> {
            return "日语"
        }
        "nl" -> {
            return "荷兰语"
        }
        "pl" -> {
            return "波兰语"
        }
        "pt" -> {
            return "葡萄牙语"
        }
        "ru" -> {
            return "俄语"
        }
        "tr" -> {
            return "土耳其语"
        }
        "zh" -> {
            return "中文"
        }
        "dan" -> {
            return "丹麦语"
        }
        "fra" -> {
            return "法语"
        }
        "kor" -> {
            return "韩语"
        }
        "may" -> {
            return "马来语"
        }
        "rom" -> {
            return "罗马尼亚语"
        }
        "spa" -> {
            return "西班牙语"
        }
        "swe" -> {
            return "瑞典语"
        }
    }
    return "自动检测"
}
