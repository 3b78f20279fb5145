/*
 * Centered dialog that displays a piece of text. The right button copies whatever the text view
 * holds to the clipboard and then closes; the left button only closes.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogArCopyBinding
import com.tools.app.base.CommonDialog
import com.tools.app.common.ToastUtils
import com.tools.app.common.copyToClipboard

class CopyTextDialog(
    context: Context
) : CommonDialog(context) {

    private val binding: DialogArCopyBinding =
        DialogArCopyBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        ToastUtils.setCornerRadius(binding.root, 10f)
        binding.dialogBtnLeft.setOnClickListener { dismiss() }
        binding.dialogBtnRight.setOnClickListener {
            // The text is read from the view at click time, so the copied value is whatever
            // setContentText last put there.
            copyToClipboard(context, binding.content.text.toString())
            dismiss()
        }
        // Copied into a local so the null check holds for the value the Window getter returned.
        val window = window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable())
            window.setGravity(Gravity.CENTER)
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setContentText(text: String) = apply {
        binding.content.text = text
    }

}
