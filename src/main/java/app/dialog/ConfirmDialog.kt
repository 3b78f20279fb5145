/*
 * Dialogs built on one inflated card layout. ConfirmDialog looks up the title, message, input and
 * two button views once, and every setter edits those views and returns the dialog for chaining.
 * InputDialog and DialogBuilder reuse the same views but swap the positive button's click
 * listener, so whichever call set that listener last decides what a tap does. Both buttons start
 * out only dismissing, so even a dialog with no callbacks can always be closed.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tools.app.base.CommonDialog
import com.tools.app.common.ToastUtils
import com.xagz.top.scanner.R

/** A message with a confirm button and, when set, a cancel button. Setters return the dialog. */
open class ConfirmDialog(context: Context) : CommonDialog(context) {
    /**
     * Inflated before the view lookups below, which depend on it; property initialisers run in
     * declaration order.
     */
    protected val root: View = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null)
    /**
     * The !! makes construction fail at once if the layout lacks one of these ids.
     */
    private val titleView: TextView = root.findViewById<TextView>(R.id.title)!!
    private val messageView: TextView = root.findViewById<TextView>(R.id.message)!!
    protected val input: EditText = root.findViewById<EditText>(R.id.input)!!
    protected val positive: TextView = root.findViewById<TextView>(R.id.positive)!!
    private val negative: TextView = root.findViewById<TextView>(R.id.negative)!!

    init {
        setContentView(root)
        ToastUtils.setCornerRadius(root, 10f)
        // These are the default actions. setPositiveButton, setListener and withButton replace the
        // positive one, while the negative one keeps this listener.
        positive.setOnClickListener { dismiss() }
        negative.setOnClickListener { dismiss() }
        window?.run {
            // A ColorDrawable with no colour is transparent, so only the root view's own
            // background shows.
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setTitle(title: String) = apply {
        titleView.text = title
        // The title is shown only here, so a dialog that never sets one keeps the visibility the
        // layout gives it.
        titleView.visibility = View.VISIBLE
    }

    fun setMessage(message: String) = apply {
        messageView.text = message
    }

    /** [onClick] runs after the dialog closes and gets the tapped button. */
    fun setPositiveButton(text: String, onClick: (View) -> Unit) = apply {
        positive.text = text
        positive.setOnClickListener {
            // Dismissing first lets onClick open another dialog without this one still showing.
            dismiss()
            onClick(it)
        }
    }

    fun setNegativeButton(text: String) = apply {
        negative.text = text
        // Only the visibility changes; a tap still just dismisses, as set in init.
        negative.visibility = View.VISIBLE
    }
}

/** Asks for one line of text; the listener's answer decides whether the dialog closes. */
class InputDialog(context: Context) : ConfirmDialog(context) {
    /**
     * onRenamed gets the text exactly as typed, blank included, and the listener decides whether
     * it is acceptable.
     */
    interface OnTextConfirmListener {
        /** Returns true to close the dialog. */
        fun onRenamed(text: String): Boolean
    }

    init {
        input.visibility = View.VISIBLE
        // The superclass init has already run, so the negative button is ready when this call
        // reaches it.
        setNegativeButton(context.getString(R.string.common_cancel))
    }

    fun setListener(listener: OnTextConfirmListener) {
        positive.setOnClickListener {
            // Returning false leaves the dialog open with the text intact, so the listener can
            // report a problem and let the user edit.
            if (listener.onRenamed(input.text.toString())) dismiss()
        }
    }

    fun setDefaultText(text: String?) {
        input.setText(text)
        // Puts the cursor after the last character, so typing continues the default text.
        input.setSelection(input.text.length)
    }
}

/** A message with one button; the button's action gets the tapped view. */
class DialogBuilder(context: Context) : ConfirmDialog(context) {
    fun message(message: String) = apply { setMessage(message) }

    /**
     * A null onClick gives a button that only closes the dialog.
     */
    fun withButton(text: String, onClick: ((View?) -> Unit)?) = apply {
        positive.text = text
        positive.setOnClickListener {
            dismiss()
            onClick?.invoke(it)
        }
    }
}
