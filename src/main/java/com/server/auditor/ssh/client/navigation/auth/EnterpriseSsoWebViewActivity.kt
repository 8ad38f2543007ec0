/*
 * Runs a full-screen WebView with JavaScript on and returns through finishWith, which sets the
 * result before finishing. Every navigation is checked for a one_token query parameter; without
 * one, the WebView loads the page itself.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * The enterprise identity provider's sign-in page at `auth_url`. Its redirect that carries a
 * `one_token` ends the activity with that token; a page that fails to load ends it with
 * `web_client_error_result_code`.
 */
class EnterpriseSsoWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView follow the link as usual; returning true stops
                // the redirect, because the activity is finishing.
                val token = request.url.getQueryParameter("one_token") ?: return false
                finishWith(RESULT_OK, Intent().putExtra("one_token", token))
                return true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Errors from subresources such as images are ignored; only a main page that fails
                // to load ends the flow.
                if (request.isForMainFrame) {
                    finishWith(RESULT_CANCELED, Intent().putExtra("web_client_error_result_code", error.errorCode))
                }
            }
        }
        // A missing auth_url loads an empty URL instead of failing here.
        webView.loadUrl(intent.getStringExtra("auth_url").orEmpty())
    }

    private fun finishWith(resultCode: Int, data: Intent) {
        setResult(resultCode, data)
        finish()
    }
}
