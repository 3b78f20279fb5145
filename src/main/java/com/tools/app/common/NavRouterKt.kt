/*
 * Routes navigation by skin. Top-level functions pick the tab fragment for a position, trim the
 * banner list, and open the result, edit, translate and main screens as Context extensions. Each
 * routing function checks the hard-coded skin flags in a fixed order inside a when, so the first
 * true flag decides the target. With isSkinII returning true and the others false, only the skin
 * II branches or the shared else branches run. Arguments are forwarded unchanged, except in
 * openMain, which rewrites some tab names, and no state is kept between calls.
 */
package com.tools.app.common

import android.content.Context
import com.tools.app.base.BaseFragment
import com.tools.app.db.Document
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.CaptureResultSkinIIActivity
import com.tools.app.ui.CaptureResultSkinIVActivity
import com.tools.app.ui.DocumentSkinIIFragment
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.ImageRecogFragment
import com.tools.app.ui.MainIIActivity
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.MainVActivity
import com.tools.app.ui.MeFragment
import com.tools.app.ui.MeVFragment
import com.tools.app.ui.OcrHomeSkinIIIFragment
import com.tools.app.ui.OcrSkinIIFragment
import com.tools.app.ui.OcrVFragment
import com.tools.app.ui.PicTranslateResultActivity
import com.tools.app.ui.PicTranslateResultSkinIIActivity
import com.tools.app.ui.PicTranslateResultSkinIIIActivity
import com.tools.app.ui.ScanCountResultActivity
import com.tools.app.ui.ScanEditActivity
import com.tools.app.ui.TranslateActivity

// Skin flags: exactly one skin variant is active in this build
fun isSkinII(): Boolean = true

fun isSkinIII(): Boolean = false

fun isSkinIV(): Boolean = false

fun isSkinV(): Boolean = false

fun isSkinVI(): Boolean = false

fun isSkinVII(): Boolean = false

/**
 * The first true flag wins, so skin VI takes precedence over skin II. Compact skin II keeps only
 * the second banner, otherwise the first two. Compact skin VI keeps the second and third.
 * Each subList call throws IndexOutOfBoundsException if there are too few banners.
 */
fun getBanners(compact: Boolean): List<Int> = when {
    isSkinVI() -> if (compact) LanguageRegistry.getBannerImages().subList(1, 3) else LanguageRegistry.getBannerImages()
    isSkinII() -> if (compact) LanguageRegistry.getBannerImages().subList(1, 2) else LanguageRegistry.getBannerImages().subList(0,2)
    else -> LanguageRegistry.getBannerImages()
}


/**
 * Builds a new fragment for a tab position under the active skin. Skin II accepts positions 0 to
 * 2, skin III accepts 0 and 1, and skin V and the default accept 0 to 3. Any other position throws
 * IllegalArgumentException with no message. For example, position 1 gives DocumentSkinIIFragment
 * under skin II but ImageRecogFragment under the default.
 */
fun createFragment(position: Int): BaseFragment {
    return when {
        isSkinII() -> when (position) {
            0 -> OcrSkinIIFragment()
            1 -> DocumentSkinIIFragment()
            2 -> MeFragment()
            else -> throw IllegalArgumentException()
        }

        // Skin III has only two tabs and no Me page.
        isSkinIII() -> when (position) {
            0 -> OcrHomeSkinIIIFragment()
            1 -> DocumentSkinIIFragment()
            else -> throw IllegalArgumentException()
        }

        isSkinV() -> when (position) {
            0 -> OcrVFragment()
            1 -> ImageRecogFragment()
            2 -> DocumentSkinIIFragment()
            3 -> MeVFragment()
            else -> throw IllegalArgumentException()
        }

        else -> when (position) {
            // The default branch is used when none of the checked flags is true, which includes
            // skins IV, VI and VII.
            0 -> OcrSkinIIFragment()
            1 -> ImageRecogFragment()
            2 -> DocumentSkinIIFragment()
            3 -> MeFragment()
            else -> throw IllegalArgumentException()
        }
    }
}

/**
 * The src default "auto" and dst default "zh" are passed straight to the chosen activity. Skins II
 * and IV get their own activities, and every other skin uses CaptureResultActivity.
 */
fun Context.openCaptureResult(
    uri: ArrayList<String>, type: String, isResultHistory: Boolean = false,
    src: String = "auto", dst: String = "zh"
) {
    when {
        isSkinII() -> CaptureResultSkinIIActivity.openCaptureResult(this, uri, type, isResultHistory, src, dst)
        isSkinIV() -> CaptureResultSkinIVActivity.openCaptureResult(this, uri, type, isResultHistory, src, dst)
        else -> CaptureResultActivity.openCaptureResult(this, uri, type, isResultHistory, src, dst)
    }
}

/**
 * Uses the same flag order as openCaptureResult, but here skin III, not skin IV, has its own
 * activity.
 */
fun Context.openPicTranslateResult(
    doc: Document, from: String = "auto",
    to: String = "zh"
) {
    when {
        isSkinII() -> PicTranslateResultSkinIIActivity.start(
            this, doc, from, to
        )

        isSkinIII() -> PicTranslateResultSkinIIIActivity.start(
            this, doc, from, to
        )

        else -> PicTranslateResultActivity.start(this, doc, from, to)
    }
}

/**
 * 扫描计数结果页面
 */
fun Context.openScanCountResult(doc: Document) {
    when {
        isSkinII() -> ScanCountResultActivity.openScanCountResult(this, doc)
        else -> ScanCountResultActivity.openScanCountResult(this, doc)
    }
}

fun Context.openGeneralResult(doc: Document, isResultHistory: Boolean = false) {
    when {
        isSkinII() -> GeneralResultActivity.openGeneralResult(this, doc, isResultHistory)
        else -> GeneralResultActivity.openGeneralResult(this, doc, isResultHistory)
    }
}

fun Context.openTranslate(text: String) {
    when {
        isSkinII() -> TranslateActivity.openTranslate(this, text)
        else -> TranslateActivity.openTranslate(this, text)
    }
}

fun Context.openScanEdit(uri: ArrayList<String>, renderType: Int) {
    when {
        isSkinII() -> ScanEditActivity.start(this, uri, renderType)
        else -> ScanEditActivity.start(this, uri, renderType)
    }
}

/**
 * Rewrites the requested tab before starting the main screen. A null tab or any unmatched name
 * passes through unchanged. For example, openMain("IMAGE") under skin II starts MainIIActivity
 * with "OCR".
 */
fun Context.openMain(
    tab: String? = null
) {
    when {
        isSkinII() -> {
            MainIIActivity.start(
                this,
                if (tab == "IMAGE") "OCR" else tab,
            )
        }

        isSkinIII() -> {
            // Skin III maps both "IMAGE" and "ME" to "OCR", matching its two-tab layout in
            // createFragment.
            MainIIIActivity.openMain(
                this,
                if (tab == "IMAGE" || tab == "ME") "OCR" else tab,
            )
        }

        // Skins IV and V both open MainVActivity with the same rewrite. The else branch also opens
        // MainVActivity but forwards tab as given.
        isSkinIV() -> {
            MainVActivity.openMain(
                this,
                if (tab == "IMAGE") "OCR" else tab,
            )
        }

        isSkinV() -> {
            MainVActivity.openMain(
                this,
                if (tab == "IMAGE") "OCR" else tab,
            )
        }

        else -> MainVActivity.openMain(
            this,
            tab
        )
    }
}
