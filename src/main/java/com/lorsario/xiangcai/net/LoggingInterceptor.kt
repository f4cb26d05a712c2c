/*
 * Prints each HTTP exchange through LogUtil. A request's URL, method, headers and textual body are
 * printed before it is passed on, then the response body is printed when textual. The returned
 * response is then rebuilt around a fresh body holding the text that was read. A body with no
 * content type or a non-textual type is not printed, and the response body is left unread. Errors
 * while logging are caught and printed, except an IOException while reading the response, which
 * fails the call.
 */
package com.lorsario.xiangcai.net

import log.LogUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class LoggingInterceptor : Interceptor {

    /**
     * The request is logged before proceed sends it. The response is logged after it returns, and
     * the result of logResponse is what callers receive.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logRequest(request)
        return logResponse(chain.proceed(request))
    }

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8, so a form body prints as e.g.
     * a=1&b=2. An IOException from writeTo yields the placeholder text instead of failing.
     */
    fun bodyToString(request: Request): String {
        try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: IOException) {
            return "something error when show requestBody."
        }
    }

    fun isTextualMediaType(type: MediaType?): Boolean {
        if (type == null) return false
        // Any text type counts as textual, and so do these subtypes. For example, application/json
        // and application/x-www-form-urlencoded count as textual.
        return "text" == type.type || "json" == type.subtype
                || "xml" == type.subtype || "html" == type.subtype ||
                "webviewhtml" == type.subtype || "x-www-form-urlencoded" == type.subtype
    }

    /**
     * Any exception here is only printed, so a logging failure never stops the request from being
     * sent.
     */
    fun logRequest(request: Request) {
        try {
            val url = request.url.toString()
            val headers = request.headers

            LogUtil.print("httpurl : $url")
            LogUtil.print("httpmethod : ${request.method}")
            LogUtil.print("httpheaders : $headers")

            if (headers.size > 0) {
                LogUtil.print("httpheaders : $headers")
            }

            // A request without a body, or a body without a content type, prints no params line.
            val requestBody = request.body
            if (requestBody != null) {
                val mediaType = requestBody.contentType()
                if (mediaType != null) {
                    if (isTextualMediaType(mediaType)) {
                        LogUtil.print("httpparams : ${bodyToString(request)}")
                    } else {
                        LogUtil.print("httpparams :  maybe [file part] , too large too print , ignored!")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns either the untouched response or a copy whose body is rebuilt from the text already
     * read.
     */
    fun logResponse(response: Response): Response {
        try {
            val r = response.newBuilder().build()
            val body = r.body
            if (body != null) {
                val mediaType = body.contentType()
                if (mediaType != null) {
                    if (isTextualMediaType(mediaType)) {
                        // string() reads the whole body into memory and closes it.
                        val string = body.string()
                        LogUtil.print("http$string")

                        // The body was consumed above, so hand back a fresh copy.
                        val responseBody = string.toResponseBody(mediaType)
                        return response.newBuilder().body(responseBody).build()
                    } else {
                        LogUtil.print("httpdata :  maybe [file part] , too large too print , ignored!")
                    }
                }
            }

        } catch (e: IOException) {
            // The body is already consumed: the call fails with the read error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This is reached when there is no body, no content type or a non-textual type, and the
        // body is still unread.
        return response
    }
}
