/*
 * Runs Volley requests through an OkHttpClient, blocking on each call until its response arrives.
 * executeRequest merges the request headers with the extra ones and takes out Content-Type. It
 * maps the Volley method code to the matching OkHttp builder call and wraps the status, headers
 * and body stream in a Volley HttpResponse. Content-Type comes from the headers first and from the
 * request's own body type only as a fallback.
 */
package com.obroria.plib.net

import com.android.volley.AuthFailureError
import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * An HttpStack that performs request over OkHttp3.
 */
class OkHttp3Stack(private val client: OkHttpClient) : BaseHttpStack() {

    @Throws(IOException::class, AuthFailureError::class)
    override fun executeRequest(
        request: Request<*>,
        additionalHeaders: Map<String, String>,
    ): HttpResponse? {
        val okHttpRequestBuilder = okhttp3.Request.Builder().url(request.url)
        val map = HashMap<String, String>()
        // Extra headers are added second, so they replace request headers with the same name.
        map.putAll(request.headers)
        map.putAll(additionalHeaders)

        //find the content type to resolve with the body content type conflict
        var contentType = map.entries.firstOrNull { it.key == "Content-Type" }?.value
        for ((key, value) in map) {
            // Content-Type is left out here because OkHttp derives it from the body's media type
            // given in setConnectionParametersForRequest.
            if (key != "Content-Type") {
                okHttpRequestBuilder.addHeader(key, value)
            }
        }
        setConnectionParametersForRequest(okHttpRequestBuilder, request, contentType)

        val okHttpRequest = okHttpRequestBuilder.build()
        val okHttpCall = client.newCall(okHttpRequest)
        val okHttpResponse = okHttpCall.execute()

        val statusCode = okHttpResponse.code

        // Each header name and value becomes its own entry, so a repeated header name stays as
        // separate entries.
        val headers = okHttpResponse.headers.map {
            Header(it.first, it.second)
        }
        val responseBody = okHttpResponse.body
        val entity =
            if (responseBody != null) {
                // contentLength is -1 when the length is unknown, and that value is handed on to
                // Volley as is.
                HttpResponse(statusCode, headers, responseBody.contentLength().toInt(), responseBody.byteStream())
            } else {
                HttpResponse(statusCode, headers)
            }
        return entity
    }

    private fun setConnectionParametersForRequest(builder: okhttp3.Request.Builder,
                                                  request: Request<*>, contentType: String?) {
        when (request.method) {
            Request.Method.DEPRECATED_GET_OR_POST -> {
                // Ensure backwards compatibility. Volley assumes a request with a null body is a GET.
                val postBody = request.postBody
                // A null post body means GET; otherwise the header content type wins, with the
                // request's post body type as fallback.
                if (postBody != null) {
                    var postBodyContentType = contentType
                    if (postBodyContentType == null) {
                        postBodyContentType = request.postBodyContentType
                    }

                    val mediaType = postBodyContentType?.toMediaTypeOrNull()
                    builder.post(postBody.toRequestBody(mediaType))
                } else {
                    builder.get()
                }
            }
            Request.Method.GET ->
                builder.get()
            Request.Method.DELETE -> builder.delete()
            // POST, PUT and PATCH all go through createRequestBody, which never returns null,
            // because these builder methods need a body.
            Request.Method.POST -> builder.post(createRequestBody(request, contentType))
            Request.Method.PUT -> builder.put(createRequestBody(request, contentType))
            Request.Method.HEAD -> builder.head()
            Request.Method.OPTIONS -> builder.method("OPTIONS", null)
            Request.Method.TRACE -> builder.method("TRACE", null)
            Request.Method.PATCH -> builder.patch(createRequestBody(request, contentType))
            else -> {
                // Any other method code fails the request before a call is made.
                throw IllegalStateException("Unknown request method: ${request.method}")
            }
        }
    }

    private fun createRequestBody(request: Request<*>, contentType: String?): RequestBody {
        // A request with no body sends an empty one, typed by the header content type or, if that
        // is absent, by bodyContentType.
        val body = request.body ?: ByteArray(0)
        var theContentType: String? = contentType
        if (theContentType == null) {
            theContentType = request.bodyContentType
        }
        val mediaType = theContentType?.toMediaTypeOrNull()
        return body.toRequestBody(mediaType)
    }

}
