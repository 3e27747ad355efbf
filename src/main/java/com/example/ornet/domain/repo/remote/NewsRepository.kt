package com.example.ornet.domain.repo.remote

import android.content.Context
import com.android.volley.VolleyError
import com.example.ornet.ui.browser.models.news.Post
import com.example.ornet.ui.browser.models.news.Response
import com.google.gson.Gson
import com.obroria.plib.OrNetApi
import com.obroria.plib.encryption.TFVEncryption
import com.obroria.plib.interfaces.OnServerResponse
import com.obroria.plib.utils.Utils
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The home page's news feed from the backend ("news/v2/ss/_news"), a page at a time per category.
 * A failed call throws; the callers fall back to an empty list.
 */
class NewsRepository(private val context: Context) {

    /** The first page of every category together, one post per category with its news. */
    suspend fun getNews(): List<Post> = getNewsWithCategory("", "1").posts

    suspend fun getNewsWithCategory(category: String, pageNo: String): Response = suspendCancellableCoroutine { cont ->
        OrNetApi.processApiRequest(context, "", hashMapOf("category" to category, "page" to pageNo), object : OnServerResponse {
            override fun onReponse(error: String?, response: String?) {
                if (!cont.isActive) return
                val result = runCatching {
                    val reply = JSONObject(TFVEncryption.tfvDecompress(JSONObject(error ?: "").getString("res"), Utils.getBundleID("com.ornet.torbrowser")))
                    check(reply.optBoolean("success")) { reply.optString("message", "news failed") }
                    Gson().fromJson(reply.getJSONObject("result").toString(), Response::class.java)
                }
                result.onSuccess { cont.resume(it) }.onFailure { cont.resumeWithException(it) }
            }

            override fun onError(error: VolleyError?) {
                if (cont.isActive) cont.resumeWithException(error ?: VolleyError("news failed"))
            }
        }, "news/v2/ss/_news")
    }
}
