package com.tools.app.factory

/**
 * Camera modes of photo translation: one picture or several, as CaptureModeModule gives them.
 */
class PzfyModule(mTag: String) : CaptureModeModule(mTag)
