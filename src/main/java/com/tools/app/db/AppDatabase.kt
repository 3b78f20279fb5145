/*
 * Owns the SQLite file app.db, with its single document table, and hands out the DocumentDao that
 * works on it. The instance is built lazily from App.instance on the first getInstance call and is
 * shared after that.
 */
package com.tools.app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.tools.app.App

class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "app.db", null, 1) {

    /**
     * The DAO keeps this helper and asks it for a database on every call.
     */
    private val documentDao = DocumentDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE document (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT NOT NULL, " +
                "title TEXT NOT NULL, type TEXT NOT NULL, content TEXT, img_path TEXT NOT NULL, " +
                "size INTEGER NOT NULL, create_time INTEGER NOT NULL, edit_time INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun documentDao() = documentDao

    companion object {
        /**
         * lazy is synchronised by default, so concurrent first calls still build only one
         * instance.
         */
        private val db by lazy { AppDatabase(App.instance) }

        fun getInstance() = db
    }
}
