/*
 * Resumes a coroutine waiting on a country-count update, with Success or with a Failure that
 * carries the Volley message.
 */
package com.example.ornet.domain.repo.local

import com.android.volley.VolleyError
import com.example.ornet.common.resource.Resource
import com.obroria.plib.interfaces.OnServerResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AddCountryCountCallback(private val cont: CancellableContinuation<Resource<Unit>>) :
    OnServerResponse {
    override fun onReponse(error: String?, response: String?) {
        // Any response counts as success, and neither argument is read.
        if (cont.isActive) cont.resume(Resource.Success(Unit))
    }

    override fun onError(error: VolleyError?) {
        if (cont.isActive) cont.resume(Resource.Failure(error?.message ?: "addCountryCount failed"))
    }
}
