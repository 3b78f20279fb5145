/*
 * Non-cancelable consent dialog whose text is built from three string resources, with two link
 * spans placed in the middle part. Either button closes it and reports the choice through the
 * Boolean callback, which gets true only for accept.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.xagz.top.scanner.R

class PrivacyDialog(context: Context, callback: (Boolean) -> Unit) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_privacy_step1)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }

        // Back presses and outside touches are disabled, so the user can only leave through the
        // two buttons and the callback always receives an answer.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val reject = findViewById<View>(R.id.reject)!!
        val accept = findViewById<View>(R.id.accept)!!
        val click = View.OnClickListener {
            // The dialog is dismissed before the callback runs, and any view other than accept
            // counts as a reject.
            dismiss()
            if (it == accept) {
                callback(true)
            } else {
                callback(false)
            }
        }
        reject.setOnClickListener(click)
        accept.setOnClickListener(click)

        val content: TextView = findViewById(R.id.content)!!
        val builder =
            SpannableStringBuilder(context.getString(R.string.splash_privacy_step1_1, context.getString(
                R.string.app_name)))
        // This is the offset where the step1_2 text begins. For example, if step1_1 with the app
        // name is 30 chars, the first span covers 31 to 34 and the second covers 38 to 41. step1_2
        // must be at least 12 chars long, or setSpan throws.
        val end = builder.length
        builder.append(context.getString(R.string.splash_privacy_step1_2))
        // The two link phrases sit at fixed offsets inside the step1_2 text
        builder.setSpan(UserAgreementSpan(context, this), end + 1, end + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(PrivacyPolicySpan(context, this), end + 8, end + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With EXCLUSIVE_EXCLUSIVE, a span that ends where step1_3 is appended does not grow over
        // it.
        builder.append(context.getString(R.string.splash_privacy_step1_3))
        content.text = builder
        // Without LinkMovementMethod, the TextView ignores taps on the ClickableSpans.
        content.movementMethod = LinkMovementMethod.getInstance()
    }

    class UserAgreementSpan(private val context: Context,
                            private val dialog: PrivacyDialog
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            openUserAgreement(context)
        }

        override fun updateDrawState(ds: TextPaint) {
            // super sets the paint's link color and underline; only the color is then replaced
            // with colorPrimary from the dialog's context.
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }

    class PrivacyPolicySpan(private val context: Context,
                            private val dialog: PrivacyDialog
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            openPrivacyPolicy(context)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }
}
