/*
 * Keeps one shared flow per distinct event value, created on the first post or observe of it.
 * Posting an event therefore reaches only the collectors that observe an equal key, and each flow
 * remembers its latest event for sticky observers.
 */
package com.tools.app.flowbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Event bus keyed by the event itself: post(event) reaches every observer of that event while its
 * owner lives. A sticky observer also gets the last event posted before it started observing.
 */
object FlowBus {
    private val flows = ConcurrentHashMap<Any, MutableSharedFlow<Any>>()

    /**
     * replay = 1 keeps the last event, and the extra buffer lets tryEmit queue events for
     * collectors that lag instead of failing at once.
     */
    private fun flowOf(key: Any) = flows.getOrPut(key) { MutableSharedFlow(replay = 1, extraBufferCapacity = 64) }

    fun <T : Any> post(event: T) {
        flowOf(event).tryEmit(event)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observe(viewLifecycleOwner: LifecycleOwner, key: T, isSticky: Boolean = false, action: (T) -> Unit) {
        val flow = flowOf(key)
        // Counts what is already stored at this moment: after one earlier post, a plain observer
        // drops that event and sees only later ones.
        val skip = if (isSticky) 0 else flow.replayCache.size
        viewLifecycleOwner.lifecycleScope.launch {
            flow.drop(skip).collect { action(it as T) }
        }
    }
}

fun <T : Any> LifecycleOwner.observeEvent(key: T, isSticky: Boolean = false, action: (T) -> Unit) =
    FlowBus.observe(this, key, isSticky, action)
