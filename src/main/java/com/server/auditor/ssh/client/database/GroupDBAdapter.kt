/*
 * Reads and inserts rows of the groups table, returning GroupDBModel rows sorted by title with the
 * count of hosts in each group's subtree. For example, group 1 holding two hosts, with child group
 * 2 holding three, gives counts 5 and 3.
 */
package com.server.auditor.ssh.client.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.server.auditor.ssh.client.models.GroupDBModel

class GroupDBAdapter(private val db: SQLiteDatabase) {

    fun add(title: String, parentGroupId: Long?): Long = db.insertOrThrow("groups", null,
        ContentValues().apply { put("title", title); put("parent_group_id", parentGroupId) })

    fun getItemsInGroup(parentGroupId: Long?): List<GroupDBModel> =
        if (parentGroupId == null) query("parent_group_id IS NULL") else query("parent_group_id = ?", parentGroupId)

    /**
     * The condition 1 is always true, so every group is returned.
     */
    fun getAll(): List<GroupDBModel> = query("1")

    fun getItemByLocalId(id: Long): GroupDBModel? = query("_id = ?", id).firstOrNull()

    /** Each group with the count of the hosts in it and in all the groups nested in it. */
    private fun query(where: String, vararg args: Long): List<GroupDBModel> = db.select(
        "SELECT _id, title, (WITH RECURSIVE tree(id) AS (SELECT g._id UNION ALL SELECT groups._id FROM groups " +
            "JOIN tree ON parent_group_id = tree.id) SELECT COUNT(*) FROM hosts WHERE group_id IN tree) " +
            "FROM groups g WHERE $where ORDER BY title", args
    ).readAll { GroupDBModel(it.getLong(0), it.getString(1), it.getInt(2)) }
}
