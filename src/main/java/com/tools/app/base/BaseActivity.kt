/*
 * Reads the hooks once in onCreate and turns them into status-bar settings. The light flag darkens
 * the icons, immersive mode lays content under a transparent bar, and otherwise a non-zero colour
 * resource tints the bar. A single loading-dialog field backs showLoading and hideLoading, and
 * onDestroy clears it.
 */
package com.tools.app.base

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Common activity base: applies the status-bar colour, icon tone and full-screen layout that the
 * hooks below ask for, and shows a loading dialog. Several screens name the same hook differently;
 * each name defaults to the next one of its kind, so overriding any of them takes effect.
 */
open class BaseActivity : AppCompatActivity() {
    private var loading: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts from the current flags so bits set elsewhere survive; only ORs are applied.
        var flags = window.decorView.systemUiVisibility
        if (isLightMode()) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Immersive mode takes precedence over any colour: the bar turns transparent and
        // getStatusBarColor is not consulted.
        if (isImmersiveMode()) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } else if (getStatusBarColor() != 0) {
            window.statusBarColor = ContextCompat.getColor(this, getStatusBarColor())
        }
        window.decorView.systemUiVisibility = flags
    }

    /** Status-bar colour, 0 for the theme's. */
    @ColorRes open fun getBackgroundColor(): Int = 0
    /**
     * Overriding getBackgroundColor reaches getStatusBarColor through this chain, unless a later
     * link is overridden.
     */
    @ColorRes open fun getBackgroundColorRes(): Int = getBackgroundColor()
    @ColorRes open fun getStatusBarColor(): Int = getBackgroundColorRes()

    /** Dark status-bar icons on a light bar. */
    open fun isLightStatusBar(): Boolean = true
    open fun isLightMode(): Boolean = isLightStatusBar()

    /** Content is laid out under a transparent status bar. */
    open fun isFullScreen(): Boolean = false
    open fun isFullScreenAllowed(): Boolean = isFullScreen()
    open fun isEdgeToEdge(): Boolean = isFullScreenAllowed()
    open fun isImmersiveMode(): Boolean = isEdgeToEdge()

    // Screen hooks the subclasses declare; this build shows no ads and every screen draws its own
    // title bar and handles back itself.
    open fun isSplashScreen(): Boolean = false
    open fun showsTitleBar(): Boolean = false
    open fun hasTitleBar(): Boolean = showsTitleBar()
    open fun isTitleBarEnabled(): Boolean = hasTitleBar()
    /**
     * Inverted at the end of the chain, so by default the title bar counts as hidden.
     */
    open fun isTitleBarHidden(): Boolean = !isTitleBarEnabled()
    open fun shouldShowStatusBar(): Boolean = true
    open fun isNavBarVisible(): Boolean = true
    open fun allowsBackNavigation(): Boolean = true
    open fun isBackEnabled(): Boolean = allowsBackNavigation()
    open fun isSlideEnabled(): Boolean = isBackEnabled()
    open fun interceptsBack(): Boolean = false
    open fun shouldInterceptBack(): Boolean = interceptsBack()
    open fun shouldBlockExit(): Boolean = shouldInterceptBack()
    open fun shouldShowInterstitial(): Boolean = false
    open fun isInterstitialAllowed(): Boolean = shouldShowInterstitial()
    open fun shouldShowAd(): Boolean = isInterstitialAllowed()
    open fun isBannerAllowed(): Boolean = false
    open fun shouldShowBanner(): Boolean = isBannerAllowed()
    open fun canIgnoreSecureState(): Boolean = false
    open fun canIgnoreStartVipPage(): Boolean = false

    fun showLoading(message: String) {
        // A finishing or destroyed activity can no longer show a dialog window, so the call is
        // dropped.
        if (isFinishing || isDestroyed) return
        // Replaces any dialog already shown, so at most one loading dialog from this field is open
        // and hideLoading finds it.
        loading?.dismiss()
        loading = ProgressDialog(this).apply {
            setMessage(message)
            // Back cannot close it; only hideLoading or onDestroy does.
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    override fun onDestroy() {
        // Dismissed before the window goes away, so the dialog is not left attached to a dead
        // activity.
        hideLoading()
        super.onDestroy()
    }
}
