/*
 * Shows the AR screen with a help overlay. The help button reveals the overlay and plays its
 * animation, the close button only hides it, and back finishes the screen.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.ActivityArBinding
import com.tools.app.base.BaseActivity

/**
 * AR measuring screen, opened only when ARCore reports the device supported and installed.
 */
class ARActivity : BaseActivity() {
    /**
     * Lazy, so inflation waits until the activity's layoutInflater is available.
     */
    private val binding by lazy { ActivityArBinding.inflate(layoutInflater) }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ARActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        binding.helpButton.setOnClickListener {
            binding.lottiePart.visibility = View.VISIBLE
            binding.lottieView.playAnimation()
        }
        binding.closeLottie.setOnClickListener { binding.lottiePart.visibility = View.GONE }
    }
}
