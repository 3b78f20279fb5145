/*
 * Shows a full-width sheet pinned to the bottom of the screen, with cancel and confirm buttons and
 * a text area that the caller fills through setContent. Confirm runs the optional callback and
 * then closes the sheet, while cancel only closes it.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.BottomPrivacyDialogBinding
import com.tools.app.base.CommonDialog
import com.tools.app.common.ToastUtils
import com.tools.app.ui.LinkMovementHelper
import com.xagz.top.scanner.R

class BottomPrivacyDialog(
    context: Context,
    onConfirm: (() -> Unit)?
) : CommonDialog(context) {

    private val binding = BottomPrivacyDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        ToastUtils.setCornerRadius(binding.root, 10f)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            // The callback runs before dismiss, so the dialog is still showing when it runs; a
            // null callback makes confirm act like cancel.
            onConfirm?.invoke()
            dismiss()
        }

        window?.run {
            setWindowAnimations(R.style.BottomDialogAnimation)
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setContent(builder: SpannableStringBuilder) {
        // Set again on every call so that ClickableSpans inside the given builder respond to taps.
        binding.tvContent.movementMethod = LinkMovementHelper.getInstance()
        binding.tvContent.text = builder
    }

}
