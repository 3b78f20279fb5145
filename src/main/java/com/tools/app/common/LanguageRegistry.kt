/*
 * Static lists picked by position or tag. getHomeItems returns the text tiles for tab 0 and the
 * image tiles otherwise, and each image tile pairs a tag with the title at the same index.
 * getScanItems gives each scan kind with its page count, and codes puts auto before the fixed
 * languages. The tag strings are identifiers that other code matches on, so tags(), imageTitles
 * and the checks at the end must stay in step.
 */
package com.tools.app.common

import com.tools.app.entity.OcrHomeItem
import com.tools.app.entity.ScanItem
import com.xagz.top.scanner.R

/**
 * Fixed lists the screens and modules share: recognition tags, home tabs and tiles, scan kinds,
 * banners, translation languages and the vehicle-licence fields.
 */
object LanguageRegistry {

    /**
     * The image-recognition tags, in the order of the image titles of ModeTitleProvider.
     */
    fun tags(): List<String> = listOf("tysb", "dwsb", "zwsb", "gssb", "cpsb", "hjsb", "hbsb", "dbsb")

    /**
     * Titles of the home pager tabs; getHomeItems gives each tab's tiles.
     */
    fun tabTitles(): List<Int> = listOf(R.string.home_tab_text, R.string.home_tab_image)

    /**
     * Only tab 0 gives text tiles; every other index, even one beyond tabTitles, gets the image
     * tiles.
     */
    fun getHomeItems(tab: Int): List<OcrHomeItem> = if (tab == 0) textItems else imageItems

    /**
     * The last three entries use their own icons, and the last two use the image subtitle instead
     * of the text one.
     */
    private val textItems = listOf(
        OcrHomeItem("GENERAL_TEXT", R.drawable.bg_recog_all_item, R.string.home_item_general_text, R.string.home_sub_text),
        OcrHomeItem("sxsb", R.drawable.bg_recog_all_item, R.string.home_item_handwriting, R.string.home_sub_text),
        OcrHomeItem("wltp", R.drawable.bg_recog_all_item, R.string.home_item_web_image, R.string.home_sub_text),
        OcrHomeItem("sz", R.drawable.bg_recog_all_item, R.string.home_item_number, R.string.home_sub_text),
        OcrHomeItem("ewm", R.drawable.bg_recog_all_item, R.string.home_item_qrcode, R.string.home_sub_text),
        OcrHomeItem("sfzsb", R.drawable.bg_recog_all_item, R.string.home_item_id_card, R.string.home_sub_text),
        OcrHomeItem("yhk", R.drawable.bg_recog_all_item, R.string.home_item_bank_card, R.string.home_sub_text),
        OcrHomeItem("xsz", R.drawable.bg_recog_all_item, R.string.home_item_vehicle_license, R.string.home_sub_text),
        OcrHomeItem("cp", R.drawable.bg_recog_all_item, R.string.home_item_plate, R.string.home_sub_text),
        OcrHomeItem("yz", R.drawable.bg_recog_all_item, R.string.home_item_seal, R.string.home_sub_text),
        OcrHomeItem("cwpj", R.drawable.bg_recog_all_item, R.string.home_item_invoice, R.string.home_sub_text),
        OcrHomeItem("fymx", R.drawable.bg_recog_all_item, R.string.home_item_medical_detail, R.string.home_sub_text),
        OcrHomeItem("ylfp", R.drawable.bg_recog_all_item, R.string.home_item_medical_invoice, R.string.home_sub_text),
        OcrHomeItem("hwremove", R.drawable.bg_recog_all_item, R.string.home_item_handwriting_remove, R.string.home_sub_text),
        OcrHomeItem("pzfy", R.drawable.ic_all_trans, R.string.home_item_translate, R.string.home_sub_text),
        OcrHomeItem("SCAN_COUNT", R.drawable.ic_all_count, R.string.ocr_count_title, R.string.home_sub_image),
        OcrHomeItem("MEASURE", R.drawable.ic_all_ar, R.string.ocr_ar_title, R.string.home_sub_image)
    )

    /**
     * Must have at least as many entries as tags(), because imageItems indexes it by tag position;
     * both hold eight now.
     */
    private val imageTitles = listOf(
        R.string.image_recognition_title,
        R.string.title_image_recog_more_1,
        R.string.title_image_recog_more_2,
        R.string.title_image_recog_more_3,
        R.string.title_image_recog_more_4,
        R.string.title_image_recog_more_5,
        R.string.title_image_recog_more_6,
        R.string.title_image_recog_more_7
    )

    /**
     * Declared after imageTitles because object properties initialise in order; if this came
     * first, imageTitles would not yet exist when it is mapped.
     */
    private val imageItems = tags().mapIndexed { i, tag ->
        OcrHomeItem(tag, R.drawable.bg_recog_all_item, imageTitles[i], R.string.home_sub_image)
    }

    /**
     * Document-scan kinds; count is the number of pages (sides) each takes.
     */
    fun getScanItems(): List<ScanItem> = listOf(
        ScanItem("身份证", R.drawable.ic_scan_mode, 2),
        ScanItem("文档", R.drawable.ic_scan_mode, 1),
        ScanItem("户口本", R.drawable.ic_scan_mode, 1),
        ScanItem("护照", R.drawable.ic_scan_mode, 1),
        ScanItem("驾驶证", R.drawable.ic_scan_mode, 2),
        ScanItem("行驶证", R.drawable.ic_scan_mode, 2),
        ScanItem("银行卡", R.drawable.ic_scan_mode, 2),
        ScanItem("营业执照", R.drawable.ic_scan_mode, 1)
    )

    /**
     * The home banner pictures; the VIP banner comes first.
     */
    fun getBannerImages(): List<Int> =
        listOf(R.drawable.img_banner1, R.drawable.img_banner2, R.drawable.img_banner3)

    /**
     * Translation language codes, "auto" first; each has a name in getLanguageName.
     */
    fun codes(): List<String> = listOf(
        "auto", "zh", "en", "jp", "kor", "fra", "spa", "pt", "it", "de", "ru",
        "nl", "el", "hu", "id", "pl", "tr", "dan", "may", "rom", "swe"
    )

    /**
     * The words_result field names of the vehicle-licence reply, in display order.
     */
    val keys = listOf(
        "号牌号码", "车辆类型", "所有人", "住址", "使用性质", "品牌型号",
        "车辆识别代号", "发动机号码", "注册日期", "发证日期", "发证单位"
    )
}

/**
 * The tag of the hidden home entry; ModuleFactory gives it table recognition. While decodeString()
 * gives "", the empty tag is this one.
 */
fun tableSourceTag(): String = decodeString()

/**
 * The converted form of the hidden entry's tag, like wz_c, pdf_c and excel_c.
 */
fun convertSourceTag(): String = tableSourceTag() + "_c"

/**
 * Builds the tag list anew on every call and checks it for an exact match.
 */
fun isModeTitleTag(tag: String): Boolean = LanguageRegistry.tags().contains(tag)

/**
 * An exact, case-sensitive match with the translate tile's tag in textItems.
 */
fun isPzfyTag(tag: String): Boolean = tag == "pzfy"
