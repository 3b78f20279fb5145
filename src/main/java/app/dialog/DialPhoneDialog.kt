/*
 * Centered dialog that shows a phone number and hands it to the system dialer when the dial button
 * is pressed; cancel closes the dialog.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialPhoneDialogBinding
import com.tools.app.base.CommonDialog
import com.tools.app.common.ToastUtils

class DialPhoneDialog(private val phoneNumber: String, context: Context) : CommonDialog(context) {

    private val binding = DialPhoneDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        ToastUtils.setCornerRadius(binding.root, 10f)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.tvPhone.text = phoneNumber
        binding.btnDial.setOnClickListener {
            val intent = Intent()
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed.
            intent.setAction(Intent.ACTION_DIAL)
            // The number goes into the tel: URI exactly as given, with no formatting or encoding
            // here.
            intent.setData(Uri.parse("tel:$phoneNumber"))
            context.startActivity(intent)
        }

        window?.run {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
