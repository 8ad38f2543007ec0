package com.server.auditor.ssh.client.stubs

/**
 * Stand-in for the experiments service's client: the variants are not fetched for a user but
 * given in [assignments], "flag=variant" pairs separated by commas.
 */
class ExperimentsClient(private val assignments: String) {

    fun getVariants(flags: List<String>, user: String?): Map<String, String> =
        assignments.split(',')
            .map { it.split('=', limit = 2).map(String::trim) }
            .filter { it.size == 2 && it[0] in flags }
            .associate { it[0] to it[1] }
}
