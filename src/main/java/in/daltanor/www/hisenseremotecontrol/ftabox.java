/*
 * Opens a store category page in a WebView, the same way the other web screen does with a
 * different address and layout. The bar and the title show whether a page is loading. The back key
 * moves back through the WebView history before it leaves the screen.
 */
package in.daltanor.www.hisenseremotecontrol;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class ftabox extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    @Override
    public void onBackPressed() {
        // Check if the WebView can navigate back
        if (webView.canGoBack()) {
            // Back goes to the previous page in the WebView, so leaving the screen can take
            // several presses after a few links have been followed.
            webView.goBack();
        } else {
            // If not, perform the default back action
            super.onBackPressed();
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftabox);

        // This needs a theme with an action bar, because getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
       webView.setWebViewClient(new WebViewClient());
       webView.loadUrl("https://shop.example/product-category/dd-free-dish-mpeg4-set-top-box/");
       webView.getSettings().setJavaScriptEnabled(true);


        // This client replaces the plain one set before loadUrl. The load starts later, so this
        // client gets the first page's events too.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismiss the progress bar when the page has finished loading
                progressBar.setVisibility(View.GONE);
                // The progress bar goes back to VISIBLE at every page start, so it shows again for
                // each link followed, not only for the first load.
                setTitle("ONLINE STORE");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Show the progress bar when the page starts loading
                progressBar.setVisibility(View.VISIBLE);
                setTitle("Loading...");
                super.onPageStarted(view, url, favicon);
            }
        });

    }
}
