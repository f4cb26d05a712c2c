package com.jjaa.common.net.data

import com.jjaa.common.net.ApiException

const val SUCCESS_CODE = 200

class BaseResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
)

/** Returns the reply when its code is the success code, else throws its [ApiException]. */
fun <T> BaseResponse<T>.checkData(): BaseResponse<T> {
    if (code != SUCCESS_CODE) throw ApiException(code, msg)
    return this
}

@JvmName("checkDataOf")
fun <T> checkData(response: BaseResponse<T>): BaseResponse<T> = response.checkData()

/**
 * For the paid calls (send, rewrite): the [ApiException] travels as the cause, so that callers
 * can tell a refused payment (40021) from a failure of the call itself.
 */
fun <T> BaseResponse<T>.checkDataNineModePay(): BaseResponse<T> {
    if (code != SUCCESS_CODE) throw IllegalStateException(msg, ApiException(code, msg))
    return this
}
