/*
 * Runs as a coroutine in the owner's lifecycle scope, so the countdown stops without calling
 * onFinish when the owner is destroyed.
 */
package com.tools.app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts down while [owner] lives: onTick gets the time left (ms) every interval, onFinish runs
 * once it reaches zero.
 */
object CountDownManager {
    fun start(owner: LifecycleOwner, duration: Long, interval: Int, onTick: (Long) -> Unit, onFinish: () -> Unit) {
        owner.lifecycleScope.launch {
            var left = duration
            while (left > 0) {
                onTick(left)
                delay(interval.toLong())
                // For example, duration 3000 and interval 1000 tick with 3000, 2000 and 1000, then
                // finish after about three seconds. A duration of 0 or less finishes at once with
                // no tick.
                left -= interval
            }
            onFinish()
        }
    }
}
