package com.obroria.plib.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONException;

public interface OnServerResponse {

    /**
     * @param responseString Response
     * @param requestType    Request Type
     * @throws JSONException JSONException
     */
    void onReponse(String responseString, String requestType) throws JSONException;

    void onError(VolleyError volleyError);
}
