/*
 * Creates the version-1 schema with groups and hosts tables, and adds the cursor and query helpers
 * the adapters share.
 */
package com.server.auditor.ssh.client.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's store of hosts and groups; a null group is the root. */
class HostsDBHelper(context: Context) : SQLiteOpenHelper(context, "hosts.db", null, 1) {

    /**
     * Runs only when hosts.db does not exist yet; no constraint ties group_id or parent_group_id
     * to an existing group.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, parent_group_id INTEGER)")
        db.execSQL("CREATE TABLE hosts (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, type TEXT NOT NULL, group_id INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}

/**
 * use closes the cursor even if row throws; row must not return null, since null ends the
 * sequence.
 */
internal fun <T> Cursor.readAll(row: (Cursor) -> T): List<T> =
    use { generateSequence { if (moveToNext()) row(this) else null }.toList() }

/**
 * rawQuery takes string arguments, so each Long is bound as its decimal text.
 */
internal fun SQLiteDatabase.select(sql: String, args: LongArray): Cursor =
    rawQuery(sql, args.map(Long::toString).toTypedArray())
