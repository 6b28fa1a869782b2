/*
 * Opens a WebView screen on the URL given as the intent's "link" extra.
 */
package org.telbevo.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.fentarex.location.R;

/**
 * Shows the "link" extra that YonlendiriliyorActivity forwards, inside this app's WebView.
 */
public class SiteAcActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_ac);
        WebView webView = findViewById(R.id.webview);
        // With a WebViewClient set, link taps and redirects load inside this WebView rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
