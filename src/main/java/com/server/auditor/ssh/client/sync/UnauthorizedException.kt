package com.server.auditor.ssh.client.sync

/** The account server rejected the API key. */
class UnauthorizedException(message: String) : Exception(message)
