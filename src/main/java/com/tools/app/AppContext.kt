/*
 * init must run before get, or the lateinit field throws; the application context is kept whenever
 * one is available.
 */
package com.tools.app

import android.content.Context

/** The application context, for code that has no context of its own. */
object AppContext {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun get(): Context = context
}
