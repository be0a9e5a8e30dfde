/*
 * Logs a failed error-report request at debug level and takes no other action.
 */
package com.pellator.photoses.a4

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

object ErrorResponseListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Log.d("Error.Response", error.toString() + "")
    }
}
