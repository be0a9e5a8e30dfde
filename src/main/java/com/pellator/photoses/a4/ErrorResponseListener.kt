package com.pellator.photoses.a4

import android.util.Log
import com.pellator.photoses.w0.Response
import com.pellator.photoses.w0.VolleyError

/**
 * Failures are only logged; the report is not retried and the caller never learns of it.
 */
object ErrorResponseListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Log.d("Error.Response", error.toString() + "")
    }
}
