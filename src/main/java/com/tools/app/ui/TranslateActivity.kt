/*
 * Fills the source field from the "text" extra and translates it immediately. It translates again
 * when the button is pressed and whenever the title bar reports a language change. Each
 * translation sends the source text, with the bar's current from and to languages, as a JSON body
 * to the Baidu translate call. The returned segments are written into the target field one per
 * line, or a toast is shown when the request gives no result.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityTranslateBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.ToastUtils
import com.tools.app.common.copyToClipboard
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toJsonRequestBody
import com.tools.app.ui.view.TranslateTitleBar
import com.xagz.top.scanner.R
import kotlinx.coroutines.launch

/**
 * 文本翻译: translates the given text between the title bar's languages.
 */
class TranslateActivity : BaseActivity() {
    private val binding by lazy { ActivityTranslateBinding.inflate(layoutInflater) }

    companion object {
        fun openTranslate(context: Context, text: String) {
            context.startActivity(Intent(context, TranslateActivity::class.java).putExtra("text", text))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra leaves the field empty, and the translate() call at the end of onCreate
        // then returns without sending a request.
        binding.srcText.setText(intent.getStringExtra("text") ?: "")
        binding.titleBar.setLanguageChangedListener(object : TranslateTitleBar.LanguageChangedListener {
            override fun onLanguageChanged(srcLang: String, dstLang: String) {
                // translate() reads srcLang and dstLang from the title bar itself, not from these
                // arguments.
                translate()
            }
        })
        binding.translateButton.setOnClickListener { translate() }
        binding.copyButton.setOnClickListener {
            // Copies whatever the target field shows at that moment, which may be empty before the
            // first result arrives.
            copyToClipboard(this, binding.dstText.text.toString())
        }
        translate()
    }

    private fun translate() {
        val text = binding.srcText.text.toString()
        // Blank text, either empty or only whitespace, returns before the loading dialog is shown,
        // so there is nothing to hide.
        if (text.isBlank()) return
        showLoading(getString(R.string.translate_loading))
        // The request runs in the activity's lifecycleScope. When it returns, hideLoading is
        // called before either outcome is handled, so the dialog closes on both success and
        // failure.
        lifecycleScope.launch {
            val body = mapOf(
                "from" to binding.titleBar.srcLang, "to" to binding.titleBar.dstLang, "q" to text
            ).toJsonRequestBody()
            // A null from requestBaidu is the only case treated as failure here. Any non-null
            // result goes straight to display.
            val result = getBaiduApi().translateText(body).requestBaidu()
            hideLoading()
            if (result == null) {
                ToastUtils.show(R.string.recog_error_toast_common)
            } else {
                // The segments are joined with newlines. For example, segments "Hello" and "World"
                // show as "Hello\nWorld".
                binding.dstText.text = result.transResult.joinToString("\n") { it.dst }
            }
        }
    }
}
