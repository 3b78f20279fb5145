/*
 * Shows a title bar with source and target language labels, a swap button and one shared drop-down
 * list for picking either language. Construction inflates the binding, reads the isDark attribute,
 * applies skin-specific colours and images, sets the defaults "auto" and "zh" and wires the click
 * handlers. Tapping either label toggles the list, loads it with the codes for that side and gives
 * it a click listener that writes the pick back to that side. Picks and swaps update srcLang and
 * dstLang, then pass both codes to the registered LanguageChangedListener.
 */
package com.tools.app.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TitleBarBinding
import com.xagz.top.scanner.R.styleable
import com.tools.app.common.LanguageRegistry
import com.tools.app.common.ToastUtils
import com.tools.app.common.getLanguageName
import com.tools.app.common.isSkinII
import com.tools.app.common.isSkinV
import com.tools.app.common.isSkinVI
import com.tools.app.ui.adapter.LangAdapter
import com.xagz.top.scanner.R

@Keep
class TranslateTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned first in the init block, because init(...) and every handler read views through it.
     */
    internal lateinit var binding: TitleBarBinding
    var isDark = false

    /**
     * A single adapter serves both pickers; each time a label opens the list, its items, selected
     * position and click listener are replaced.
     */
    private val langAdapter: LangAdapter

    /**
     * Current codes behind the two labels; setSrcLanguage, setDstLanguage and the swap handler
     * keep them in step with the label text.
     */
    var srcLang: String

    var dstLang: String
    /**
     * Notified only after a pick from the list or a swap, never by the public setters.
     */
    var mCallback: LanguageChangedListener? = null

    init {
        binding = TitleBarBinding.inflate(LayoutInflater.from(context), this, true)
        langAdapter = LangAdapter()
        // Runs after inflation and adapter creation because it uses both; the next two lines then
        // reassign the same defaults that init already applied through the setters.
        init(context, attrs, defStyleAttr)
        srcLang = "auto"
        dstLang = "zh"
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        if (isSkinVI()) {
            ToastUtils.setCornerRadius(binding.langRecyclerview, 9f)
        }
        binding.langRecyclerview.visibility = View.GONE
        // When isDark is absent the bar stays light.
        val a =
            context.obtainStyledAttributes(attrs, styleable.TranslateTitleBar, defStyleAttr, 0)
        isDark = a.getBoolean(styleable.TranslateTitleBar_isDark, false)
        a.recycle()
        // Under isSkinII, dark mode only blackens the title background and hides the back button;
        // text colours, icons and list background stay as inflated.
        if (isDark) {
            if (!isSkinII()) {
                binding.srcLangView.setTextColor(Color.WHITE)
                binding.dstLangView.setTextColor(Color.WHITE)
                binding.srcLangView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_choose_language_dark,
                    0
                )
                binding.dstLangView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_choose_language_dark,
                    0
                )
                binding.swapButton.setImageResource(R.drawable.ic_translate_change_dark)
                binding.srcLangView.setBackgroundResource(R.drawable.bg_translate_lang_dark)
                binding.dstLangView.setBackgroundResource(R.drawable.bg_translate_lang_dark)
                binding.langRecyclerview.setBackgroundResource(R.drawable.bg_lang_recyclerview_dark)
                binding.line.visibility = View.GONE
            }
            binding.titleLayout.setBackgroundColor(Color.BLACK)
            binding.back.visibility = View.GONE
        }
        // Applied after the dark block, so its transparent backgrounds and white text win over
        // whatever dark mode set.
        if (isSkinV()) {
            binding.srcLangView.setBackgroundColor(Color.TRANSPARENT)
            binding.srcLangView.setTextColor(Color.WHITE)
            binding.dstLangView.setBackgroundColor(Color.TRANSPARENT)
            binding.dstLangView.setTextColor(Color.WHITE)
            binding.line.visibility = View.GONE
            binding.back.visibility = View.GONE
            binding.swapButton.setImageResource(R.drawable.ic_switch_lang)
        }
        setSrcLanguage("auto")
        setDstLanguage("zh")
        setTopBarListener()
    }

    private fun setTopBarListener() {

        binding.back.setOnClickListener {
            val ctx = context
            // With any other context, for example a ContextWrapper, the back button does nothing.
            if (ctx is Activity) {
                ctx.onBackPressed()
            }
        }


        binding.langRecyclerview.layoutManager = LinearLayoutManager(context)
        binding.langRecyclerview.adapter = langAdapter
        // The list is dimmed only when the bar is dark and isSkinII is false.
        if (!isSkinII()) {
            langAdapter.setDimmed(isDark)
        } else {
            langAdapter.setDimmed(false)
        }

        binding.srcLangView.setOnClickListener {
            // A second tap on either label closes an open list instead of switching it to this
            // side, whichever label opened it.
            if (binding.langRecyclerview.visibility == View.VISIBLE) {
                binding.langRecyclerview.visibility = View.GONE
                binding.srcLangView.isSelected = false
                binding.dstLangView.isSelected = false
                return@setOnClickListener
            }
            binding.dstLangView.isSelected = false
            binding.srcLangView.isSelected = true
            // The index comes from the same full list that is set next, so it points at srcLang
            // among the shown items, or is -1 if srcLang is not in it.
            langAdapter.setSelectedPosition(LanguageRegistry.codes().indexOf(srcLang))
            langAdapter.setItems(LanguageRegistry.codes())
            langAdapter.setOnItemClickListener(object : LangAdapter.OnItemClickListener {
                override fun onItemClick(lang: String) {
                    binding.langRecyclerview.visibility = View.GONE
                    setSrcLanguage(lang)
                    binding.srcLangView.isSelected = false
                    binding.dstLangView.isSelected = false
                    mCallback?.onLanguageChanged(srcLang, dstLang)
                }
            })
            binding.langRecyclerview.visibility = View.VISIBLE
        }
        binding.dstLangView.setOnClickListener {
            if (binding.langRecyclerview.visibility == View.VISIBLE) {
                binding.langRecyclerview.visibility = View.GONE
                binding.dstLangView.isSelected = false
                binding.srcLangView.isSelected = false
                return@setOnClickListener
            }
            binding.dstLangView.isSelected = true;
            binding.srcLangView.isSelected = false
            // The target language list leaves out the first entry ("auto")
            val list = LanguageRegistry.codes().subList(1, LanguageRegistry.codes().size)
            // The position is counted in the shortened list: with codes auto, en, zh, a target of
            // zh sits at 1, not 2.
            langAdapter.setSelectedPosition(list.indexOf(dstLang))
            langAdapter.setItems(list)
            langAdapter.setOnItemClickListener(object : LangAdapter.OnItemClickListener {
                override fun onItemClick(lang: String) {
                    binding.langRecyclerview.visibility = View.GONE
                    setDstLanguage(lang)
                    binding.srcLangView.isSelected = false
                    binding.dstLangView.isSelected = false
                    mCallback?.onLanguageChanged(srcLang, dstLang)
                }
            })
            binding.langRecyclerview.visibility = View.VISIBLE
        }
        binding.swapButton.setOnClickListener {
            val oldSrc = srcLang
            srcLang = dstLang
            // "auto" cannot become a target, so it turns into "zh": src auto and dst en becomes
            // src en and dst zh, while src fr and dst de becomes src de and dst fr.
            dstLang = if ("auto" == oldSrc) "zh" else oldSrc
            binding.srcLangView.text = formatToLanguage(srcLang)
            binding.dstLangView.text = formatToLanguage(dstLang)
            mCallback?.onLanguageChanged(srcLang, dstLang)
        }
    }

    /**
     * Hiding also closes the list and clears both selections, so re-enabling never shows a stale
     * open picker.
     */
    fun enableTranslate(enabled: Boolean) {
        if (enabled) {
            binding.translateGroup.visibility = View.VISIBLE
        } else {
            binding.translateGroup.visibility = View.GONE
            binding.langRecyclerview.visibility = View.GONE
            binding.srcLangView.isSelected = false
            binding.dstLangView.isSelected = false
        }
    }

    /**
     * Label text always ends in a space; under isSkinV it shrinks to the first character of the
     * language name, or a fixed label for "auto".
     */
    fun formatToLanguage(lang: String): String {
        if (isSkinV()) {
            return if (lang == "auto") {
                "自动 "
            } else {
                getLanguageName(lang).substring(0, 1) + " "
            }
        } else {
            return getLanguageName(lang) + " "
        }
    }

    fun setDstLanguage(lang: String) {
        var lang = lang
        // Same rule as the swap and the target list: "auto" is not a valid target, so it falls
        // back to "zh".
        if ("auto" == lang) {
            lang = "zh"
        }
        dstLang = lang
        binding.dstLangView.setText(formatToLanguage(lang))
    }

    /**
     * No mapping here, since "auto" is a valid source.
     */
    fun setSrcLanguage(lang: String) {
        srcLang = lang
        binding.srcLangView.setText(formatToLanguage(lang))
    }

    fun setLanguageChangedListener(listener: LanguageChangedListener?) {
        this.mCallback = listener
    }


    /**
     * Receives both codes together, so a listener can act on the full pair whichever side changed.
     */
    interface LanguageChangedListener {

        fun onLanguageChanged(
            srcLang: String,
            dstLang: String
        )
    }
}
