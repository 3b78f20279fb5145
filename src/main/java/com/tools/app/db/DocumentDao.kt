/*
 * Reads and writes Document rows of the document table through the shared AppDatabase helper. Each
 * call gets a database from the helper and runs one statement. insert stores the generated id back
 * into the Document, and update and delete then find the row by that id.
 */
package com.tools.app.db

import android.content.ContentValues
import android.database.Cursor

class DocumentDao(private val helper: AppDatabase) {

    /**
     * id is left out, so insert lets AUTOINCREMENT choose it and update never changes it.
     */
    private fun values(doc: Document) = ContentValues().apply {
        put("path", doc.path)
        put("title", doc.title)
        put("type", doc.type)
        put("content", doc.content)
        put("img_path", doc.imgPath)
        put("size", doc.size)
        put("create_time", doc.createTime)
        put("edit_time", doc.editTime)
    }

    /**
     * The new row's id is written back into doc.
     */
    fun insert(doc: Document) {
        // insertOrThrow throws on failure instead of returning -1, so doc.id only ever receives a
        // real row id.
        doc.id = helper.writableDatabase.insertOrThrow("document", null, values(doc))
    }

    fun update(doc: Document) {
        // Rows are matched on id alone; a document that was never inserted still has id 0 and
        // matches no row.
        helper.writableDatabase.update("document", values(doc), "id = ?", arrayOf(doc.id.toString()))
    }

    fun delete(doc: Document) {
        helper.writableDatabase.delete("document", "id = ?", arrayOf(doc.id.toString()))
    }

    fun deleteAll() {
        helper.writableDatabase.delete("document", null, null)
    }

    /**
     * The document saved at path, or null.
     */
    fun get(path: String): Document? =
        helper.readableDatabase.rawQuery("SELECT * FROM document WHERE path = ?", arrayOf(path)).use {
            // path is not unique, so with several matches only the first row is returned; use
            // closes the cursor either way.
            if (it.moveToFirst()) read(it) else null
        }

    /**
     * Arguments follow the constructor order of Document and are looked up by column name; a
     * missing column throws.
     */
    private fun read(c: Cursor) = Document(
        c.getLong(c.getColumnIndexOrThrow("id")),
        c.getString(c.getColumnIndexOrThrow("path")),
        c.getString(c.getColumnIndexOrThrow("title")),
        c.getString(c.getColumnIndexOrThrow("type")),
        c.getString(c.getColumnIndexOrThrow("content")),
        c.getString(c.getColumnIndexOrThrow("img_path")),
        c.getLong(c.getColumnIndexOrThrow("size")),
        c.getLong(c.getColumnIndexOrThrow("create_time")),
        c.getLong(c.getColumnIndexOrThrow("edit_time"))
    )
}
