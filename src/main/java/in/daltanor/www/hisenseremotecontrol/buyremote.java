/*
 * Shows a product listing page inside a WebView, with an up arrow in the action bar. A
 * WebViewClient subclass keeps links opening inside the view and uses page start and finish events
 * to show or hide the progress bar and change the screen title. The back key first steps back
 * through the pages opened in the WebView and only closes the screen once that history is empty.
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

public class buyremote extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        // Check if the WebView can navigate back
        if (webView.canGoBack()) {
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
        setContentView(R.layout.activity_buyremote);
        // getSupportActionBar returns null when the activity theme has no action bar, so this line
        // needs a theme that provides one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://shop.example/product-category/tv-remotes/hisense-remotes-tv-remotes/");
        webView.getSettings().setJavaScriptEnabled(true);

        // This client replaces the plain one set above. Because loadUrl only starts the load, the
        // first page's start and finish events already reach this client.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismiss the progress bar when the page has finished loading
                progressBar.setVisibility(View.GONE);
                // Both callbacks run for each page that is followed, so the title switches between
                // Loading... and the store heading on every navigation.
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
