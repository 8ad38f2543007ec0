/*
 * Inserts hosts and reads them back as Host objects sorted by title, storing the connection type
 * by its enum name.
 */
package com.server.auditor.ssh.client.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.connections.ConnectionType

class HostDBAdapter(private val db: SQLiteDatabase) {

    fun add(title: String, type: ConnectionType, groupId: Long?): Long = db.insertOrThrow("hosts", null,
        ContentValues().apply { put("title", title); put("type", type.name); put("group_id", groupId) })

    fun getItemsInGroup(groupId: Long?): List<Host> =
        if (groupId == null) query("group_id IS NULL") else query("group_id = ?", groupId)

    /**
     * Internal, and also used by HostDBRepository; ConnectionType.valueOf throws
     * IllegalArgumentException for a stored type name that matches no constant.
     */
    internal fun query(where: String, vararg args: Long): List<Host> =
        db.select("SELECT _id, title, type FROM hosts WHERE $where ORDER BY title", args)
            .readAll { Host(it.getLong(0), it.getString(1), ConnectionType.valueOf(it.getString(2))) }
}
