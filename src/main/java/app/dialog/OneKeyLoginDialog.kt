/*
 * Centered confirmation shown before a one-key login. loginType picks the icon, title, button text
 * and tint, and the same value is passed on to UIHelper.startOneKeyLogin. The ok button proceeds
 * only after the agreement checkbox is ticked, and the two links open the agreement and policy
 * pages from the activity.
 */
package app.dialog

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogAuthBinding
import com.tools.app.base.CommonDialog
import com.tools.app.common.ToastUtils
import com.tools.app.common.UIHelper
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.xagz.top.scanner.R

class OneKeyLoginDialog(
    private val activity: Activity,
    loginType: Int,
    callback: (() -> Unit)?,
) : CommonDialog(activity) {

    private val binding = DialogAuthBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        ToastUtils.setCornerRadius(binding.root, 10f)
        // 5: Huawei login, 7: Honor login
        when (loginType) {
            5 -> {
                binding.icon.setImageResource(R.drawable.ic_pl_huawei_login)
                binding.title.setText(R.string.pl_login_huawei)
                binding.ok.setText(R.string.huawei_one_key_login)
                binding.ok.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#FC454F"))
            }
            7 -> {
                binding.icon.setImageResource(R.drawable.ic_pl_honor_login)
                binding.title.setText(R.string.str_pl_honor_login_title)
                binding.ok.setText(R.string.honor_one_key_login)
                binding.ok.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#256FFF"))
            }
        }

        binding.close.setOnClickListener { dismiss() }
        binding.ok.setOnClickListener {
            // If the box is unticked, the click shows a toast and leaves the dialog open, so no
            // login starts.
            if (!binding.checkbox.isChecked) {
                ToastUtils.show(R.string.pay_sdk_plz_agree_privacy)
                return@setOnClickListener
            }
            // The dialog closes before the login flow starts; callback is handed to that flow and
            // is not called here.
            dismiss()
            UIHelper.startOneKeyLogin(activity, loginType, callback)
        }
        binding.userAgreement.setOnClickListener { activity.openUserAgreement() }
        binding.privacy.setOnClickListener { activity.openPrivacyPolicy() }
        window?.run {
            setBackgroundDrawable(ColorDrawable())
            attributes.apply {
                // Qualified because a bare width inside attributes.apply would refer to the
                // LayoutParams field itself.
                width = this@OneKeyLoginDialog.width
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                // Assigning the edited attributes back is what makes the window apply them;
                // changing the object alone does not.
                this@run.attributes = this
            }
        }
    }

}
