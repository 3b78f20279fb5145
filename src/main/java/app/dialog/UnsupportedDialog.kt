/*
 * Centered single-button notice. showUnsupportedContent fills its message from a format resource
 * and shows it in one call.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogArUnsupportedBinding
import com.tools.app.base.CommonDialog
import com.tools.app.common.ToastUtils
import com.xagz.top.scanner.R

class UnsupportedDialog(
    context: Context
) : CommonDialog(context) {

    private val binding: DialogArUnsupportedBinding =
        DialogArUnsupportedBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        ToastUtils.setCornerRadius(binding.root, 10f)
        binding.tvDialogBtn.setOnClickListener {
            dismiss()
        }
        window?.run {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun showUnsupportedContent(content: String?) {
        // content is passed straight in as the format argument, so a null is handed to the format
        // unchanged.
        binding.tvContent.text = context.getString(R.string.ar_unsupported_content, content)
        // The method calls show itself, so callers do not need to show the dialog separately.
        show()
    }

}
