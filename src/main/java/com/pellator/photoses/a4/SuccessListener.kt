/*
 * Handles the server's reply to an error report. It logs the reply, parses it as a JSON array and
 * reads each element as an object; any parse failure is caught and its stack trace printed.
 */
package com.pellator.photoses.a4

import android.util.Log
import com.android.volley.Response
import org.json.JSONArray

object SuccessListener : Response.Listener<String> {

    override fun onResponse(response: String?) {
        Log.d("Response", response)
        try {
            val jsonArray = JSONArray(response)

            // only checks that every element is a JSON object
            for (i in 0 until jsonArray.length()) {
                jsonArray.getJSONObject(i)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
