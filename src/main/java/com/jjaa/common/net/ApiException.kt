package com.jjaa.common.net

/** A reply whose code is not the success code. */
class ApiException(val code: Int, message: String?) : Exception(message)
