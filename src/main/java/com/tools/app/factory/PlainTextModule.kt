/*
 * Keeps one string as its content and calls no recognition service: loading images only stores
 * their paths and reports success at once. The text is set through setText, returned unchanged by
 * getContent and given as the only page by getPageList.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding

/**
 * 不调用识别接口、直接保存文本的模块
 */
class PlainTextModule(tag: String, context: Context) :
    OcrModule(tag, context) {

    private var text = ""

    override fun onImagesLoaded(images: ArrayList<String>) {
        imagePaths = images
        bindListener()
        // Success is reported for any input, even an empty image list, since nothing is
        // recognized.
        listener?.onDocumentLoaded(true)
    }


    override fun getPreviewView(): View {
        // No reference to this view is kept, so setupViews and generatePdf have nothing to fill or
        // export.
        return ListBinding.inflate(LayoutInflater.from(context), null, false).root
    }

    override fun getActionView(): View {
        val actionBinding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        exportViews = actionBinding
        return actionBinding.root
    }

    override fun getBottomView(): View {
        val fullBinding = createBinding()
        binding = fullBinding
        return fullBinding.root
    }

    override fun setupViews() {}

    override fun generatePdf() {}


    override fun getContent(): String {
        return text
    }

    override fun getPageList(): List<String> {
        // Always a one-item list, even when text is empty.
        return listOf(text)
    }

    fun setText(text: String) {
        this.text = text
    }

    fun getText(): String {
        return text
    }
}
