/*
 * Builds its layout in code: a centred title bar above a WebView that takes the rest of the
 * height. Both are filled from the title and url extras that open puts into the intent.
 */
package com.tools.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.tools.app.base.BaseActivity

/** Shows a web page (agreements, privacy policy, feedback) under its title. */
class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = resources.displayMetrics.density
        val titleView = TextView(this).apply {
            text = intent.getStringExtra("title")
            textSize = 17f
            gravity = Gravity.CENTER
            // 48 dp converted to pixels; at density 3.0 that is 144 px.
            minHeight = (48 * density).toInt()
        }
        val webView = WebView(this).apply {
            // With a WebViewClient set, links the page follows load inside this WebView instead of
            // leaving the app.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url") ?: "")
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            // Height 0 with weight 1 lets the WebView fill whatever space the title leaves.
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    companion object {
        fun open(context: Context, title: String, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                // Android requires a new task when an activity is started from a context that is
                // not an activity.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("title", title)
                putExtra("url", url)
            })
        }
    }
}
