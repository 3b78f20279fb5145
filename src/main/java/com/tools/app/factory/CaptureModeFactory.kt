/*
 * Chooses the module class for a capture tag. Callers always get a BaseModule, whose concrete
 * subclass decides the tabs and behaviour for that tag.
 */
package com.tools.app.factory

import android.text.TextUtils
import com.tools.app.common.isModeTitleTag
import com.tools.app.common.isPzfyTag

class CaptureModeFactory {
    companion object {
        fun createModule(
            tag: String,
        ): BaseModule {
            // Checks run in order and the first match wins, so a tag accepted by an earlier
            // predicate never reaches the literal comparisons below. Unmatched tags get a plain
            // BaseModule.
            return if (isModeTitleTag(tag)) {
                // The return type is BaseModule, so every branch must produce a subclass of it.
                ModeTitleProvider(tag)
            } else if (isPzfyTag(tag)) {
                PzfyModule(tag)
            } else if (isCountTag(tag)) {
                CountModeModule(tag)
            } else  if (TextUtils.equals(tag, "zjsm")) {
                SingleTabModule(tag)
            } else if (TextUtils.equals(tag, "pzfy")) {
                CaptureModeModule(tag)
            } else {
                BaseModule(tag)
            }
        }
    }
}
