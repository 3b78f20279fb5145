/*
 * Reuses the step-1 privacy layout but shows the step-2 text and puts the quit label on the reject
 * button. Neither back nor an outside tap can close it, so the user must choose. Both buttons
 * share one listener that closes the dialog and reports whether accept was tapped.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.xagz.top.scanner.R

/**
 * Second privacy prompt, shown after step 1 was declined: callback(true) to go back to step 1,
 * callback(false) to quit.
 */
class PrivacyStep2Dialog(context: Context, callback: (Boolean) -> Unit) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_privacy_step1)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.content)!!.setText(R.string.core_privacy_step2)
        val reject = findViewById<TextView>(R.id.reject)!!
        val accept = findViewById<View>(R.id.accept)!!
        reject.setText(R.string.core_privacy_quit)
        val click = View.OnClickListener {
            dismiss()
            // Comparing the tapped view with accept turns the shared listener into the Boolean the
            // callback expects.
            callback(it == accept)
        }
        reject.setOnClickListener(click)
        accept.setOnClickListener(click)
    }
}
