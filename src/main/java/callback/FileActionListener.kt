/*
 * Callbacks a document row raises: a plain tap, or a selection change reported with or without the
 * control's screen position.
 */
package callback

import app.document.FileMover

/**
 * Row events of the document lists. location is the on-screen [x, y] of the tapped control.
 */
interface FileActionListener {
    fun onItemClick(item: FileMover)

    fun onSelection(item: FileMover, selected: Boolean)

    fun onSelection(item: FileMover, selected: Boolean, location: IntArray)
}
