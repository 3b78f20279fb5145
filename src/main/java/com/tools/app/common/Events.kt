/*
 * Keys and marker objects posted through the app's event bus. Subscribers match on the string
 * keys, the numeric VIP key and the objects themselves, so senders and listeners must use the same
 * constant.
 */
package com.tools.app.common

object EventKeys {
    const val SETTINGS_CHANGED = "settings_changed"
    const val REFRESH_HOME = "refresh_home"
    const val TOGGLE_MORE_ITEMS = "toggle_more_items"
}

object VipEventKeys {
    /** Posted when the stored VIP auto-check value may have changed. */
    const val VIP_AUTO_CHECK = 1
}

object FlowEvents {
    /** Posted after a document was saved, renamed or deleted. */
    const val documentChanged = "document_changed"
}

/** Asks the open result screens to close. */
object ActivityEvents

/** Asks the open translation result to save itself. */
object TranslateEvents

object HideTabsEvent

object ShowTabsEvent

object AccountStateEvent

/** Posted once the camera is bound and previewing. */
object CameraReadyEvent
