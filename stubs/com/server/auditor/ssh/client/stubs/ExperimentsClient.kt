package com.server.auditor.ssh.client.stubs

/**
 * Stand-in for the experiments service's client: instead of fetching the user's variants it takes
 * them from [assignments], "flag=variant" pairs separated by commas (the experiment_variants setting).
 */
class ExperimentsClient(private val assignments: String) {

    /** The variants of those [flags] that have one; the stand-in has no per-user assignment. */
    fun getVariants(flags: List<String>, user: String?): Map<String, String> =
        assignments.split(',')
            .map { it.split('=', limit = 2).map(String::trim) }
            .filter { it.size == 2 && it[0] in flags }
            .associate { it[0] to it[1] }
}
