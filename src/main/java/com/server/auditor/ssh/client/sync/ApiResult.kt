package com.server.auditor.ssh.client.sync

/** The outcome of a sync request: its status code, and the body of a 2xx. */
sealed class ApiResult<out T>

data class SuccessResult<T>(val code: Int, val body: T?) : ApiResult<T>()

data class ErrorResult(val code: Int) : ApiResult<Nothing>()
