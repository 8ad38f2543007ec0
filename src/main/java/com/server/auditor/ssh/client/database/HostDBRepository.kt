/*
 * Looks a host up by its _id, giving null when no row matches.
 */
package com.server.auditor.ssh.client.database

import com.server.auditor.ssh.client.models.Host

class HostDBRepository(private val hostDBAdapter: HostDBAdapter) {

    fun getHostById(id: Long): Host? = hostDBAdapter.query("_id = ?", id).firstOrNull()
}
