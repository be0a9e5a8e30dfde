/*
 * A Volley string request that carries one error report to url1; getParams supplies the package
 * name and error text as the PkgName and PkgError form fields, which Volley encodes into the POST
 * body.
 */
package com.pellator.photoses.a4

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ErrorReportRequest(
    private val context: Context, private val error: String,
    url: String, method: Int, url1: String, successListener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(
    method, url1,
    successListener, errorListener
) {

    // form parameters sent with the request
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()

        params["PkgName"] = context.packageName
        params["PkgError"] = error

        return params
    }
}
