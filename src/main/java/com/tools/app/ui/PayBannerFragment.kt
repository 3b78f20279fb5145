/*
 * Shows one image, given by the "image" argument, cropped to fill the page. Each time the fragment
 * resumes, it starts a three-second wait on the view lifecycle and then asks its listener to move
 * on. The listener is stored only in a field set by newInstance, not in the arguments bundle. So
 * an instance the fragment manager restores on its own has a null listener, and the call is then
 * skipped.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One picture of the VIP banner; asks to scroll on after it was shown for three seconds.
 */
class PayBannerFragment : Fragment() {

    interface Listener {
        fun onAutoScroll()
    }

    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // requireArguments() throws when the fragment has no arguments. The fragment must
            // therefore come from newInstance, or otherwise be given an "image" int.
            setImageResource(requireArguments().getInt("image"))
        }

    override fun onResume() {
        super.onResume()
        // Because the coroutine is tied to viewLifecycleOwner, it is cancelled only when the view
        // is destroyed, not on pause. Each new onResume starts another full 3000 ms wait.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(3000)
            listener?.onAutoScroll()
        }
    }

    companion object {
        fun newInstance(image: Int, listener: Listener) = PayBannerFragment().apply {
            arguments = Bundle().apply { putInt("image", image) }
            this.listener = listener
        }
    }
}
