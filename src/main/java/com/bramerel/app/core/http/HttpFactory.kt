/*
 * Builds one shared OkHttp client whose interceptor passes every response body through
 * UtilsEncrypt.decryptByBlowFish unless the request sets the header needEncrypt to n. The download
 * helpers and the HEAD helper set that header so they receive raw bytes. The two post helpers
 * encrypt the JSON into a form field named data and leave the header unset, so their replies come
 * back decrypted. download and downloadFile return cold flows that run the blocking call on
 * Dispatchers.IO and emit one value, null on failure, while the other functions block the calling
 * thread.
 */
package com.bramerel.app.core.http

import android.util.Log
import cm.lib.utils.UtilsEncrypt
import cm.lib.utils.UtilsLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

private val httpClient = OkHttpClient
    .Builder().apply {
        // 12 * 1000 ms gives 12 seconds each for connecting and for reading.
        connectTimeout(12 * 1000, TimeUnit.MILLISECONDS)
        readTimeout(12 * 1000, TimeUnit.MILLISECONDS)
        addInterceptor(Interceptor1)
    }.build()

// Decrypts every response body unless the request carries the header needEncrypt=n.
private object Interceptor1 : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val responseOrg = chain.proceed(request)
        if (request.header("needEncrypt") != "n") {
            // bytes() reads and consumes the whole body, so a new body must be built. A null
            // decrypt result becomes an empty body that keeps the original content type.
            val bytes = responseOrg.body?.bytes()
            val b = UtilsEncrypt.decryptByBlowFish(bytes, null)
            val responseBody = (b ?: byteArrayOf()).toResponseBody(responseOrg.body?.contentType())
            val newResponse = responseOrg.newBuilder().body(responseBody).build()
            return newResponse
        }
        return responseOrg
    }
}

fun download(url: String): Flow<ByteArray?> {
    return flow<ByteArray?> {
        val request = Request
            .Builder()
            .url(url)
            .header("needEncrypt", "n")
            .get()
            .build()
        try {
            // Only a 2xx response yields bytes. use closes the response after reading, and any
            // exception from the call or the read turns into a single null emission.
            emit(
                getHttpClient().newCall(request).execute()
                    .use { response -> response.takeIf { it.isSuccessful }?.body?.bytes() }
            )
        } catch (e: Exception) {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
}


fun downloadFile(url: String): Flow<ResponseBody?> {
    return flow<ResponseBody?> {
        val request = Request
            .Builder()
            .url(url)
            .header("needEncrypt", "n")
            .get()
            .build()
        try {
            // On success the body is emitted still open, so whoever collects it must close it. A
            // non-2xx response is closed here and null is emitted.
            emit(
                getHttpClient().newCall(request).execute()
                    .also { if (!it.isSuccessful) it.close() }
                    .takeIf { it.isSuccessful }
                    ?.body
            )
        } catch (e: Exception) {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
}

fun getHttpClient() = httpClient

fun getHeaders(url: String): Map<String, List<String>>? {

    val request = Request
        .Builder()
        .url(url)
        .header("needEncrypt", "n")
        .head()
        .build()
    try {
        // Headers are returned for any status code. Only an exception gives null.
        return httpClient.newCall(request).execute().use { it.headers.toMultimap() }
    } catch (e: Exception) {
        Log.d("aaaa", "head: $e")
    }
    return null
}

public fun postJson(url: String, json: String): String? {
    val encryptByBlowFish = UtilsEncrypt.encryptByBlowFish(
        json.toByteArray(),
        null
    )

    // The encrypted bytes are turned into text with Kotlin's UTF-8 String constructor before being
    // sent as the data field.
    val formBody = FormBody.Builder().add("data", String(encryptByBlowFish)).build()

    val request = Request.Builder()
        .url(url)
        .post(formBody)
        .build()

    // Stays null for a non-2xx status or an exception. Otherwise it holds the body text, already
    // decrypted by the interceptor.
    var result: String? = null
    try {
        val execute = httpClient.newCall(request).execute()
        if (execute.isSuccessful) {
            result = execute.body?.string()
        } else {
            execute.close()
        }
    } catch (e: Exception) {
        Log.d("aaaa", "postJson: $e")
    }
    return result
}


public fun postJsonWithFiles(url: String, json: String, paths: List<String>): String? {
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

    val encryptByBlowFish = UtilsEncrypt.encryptByBlowFish(
        json.toByteArray(),
        null
    )
    builder.addFormDataPart("data", String(encryptByBlowFish))

    // Each path becomes a part named picture. The media type is guessed from the file name, so an
    // unknown extension gives a null type.
    for (path in paths) {
        val file = File(path)
        val type = HttpURLConnection.guessContentTypeFromName(file.name)
        val requestBody = file.asRequestBody(type?.toMediaTypeOrNull())
        builder.addFormDataPart("picture", file.name, requestBody)
    }

    val request = Request.Builder()
        .url(url)
        .post(builder.build())
        .build()

    try {
        // Unlike postJson, this returns the body text for any status code and gives null only when
        // an exception occurs.
        val execute = httpClient.newCall(request).execute()
        val result = execute.body?.string()
        Log.d("aaaa", "postJsonWithFile: ${execute.code}  $result")
        return result
    } catch (e: Exception) {
        UtilsLog.logD("aaaa", e.message)
    }
    return null
}
