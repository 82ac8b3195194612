// Replaces com.just.agentweb.WebViewClient of the AgentWeb library: the page callbacks of an
// android.webkit.WebView, used as is.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {

    public WebViewClient() {
        super();
    }
}
