/*
 * Drives buyremote and ftabox through the same steps. It checks the first URL loaded and that
 * JavaScript is on, then calls the WebViewClient callbacks directly to see the progress bar and
 * title change. It then presses back twice, with the page's back history first present and then
 * absent.
 */
package in.daltanor.www.hisenseremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    @Test
    public void storePageFollowsLoadsAndBackWalksItsHistory() {
        for (Class<? extends Activity> screen : List.of(buyremote.class, ftabox.class)) {
            Activity store = Robolectric.buildActivity(screen).setup().get();
            WebView page = store.findViewById(R.id.webView);
            View progress = store.findViewById(R.id.progressBar);
            ShadowWebView shadow = shadowOf(page);
            // Only the shared prefix is checked, since each screen loads its own category.
            assertTrue(shadow.getLastLoadedUrl().startsWith("https://shop.example/product-category/"));
            assertTrue(page.getSettings().getJavaScriptEnabled());

            WebViewClient client = shadow.getWebViewClient();
            // The shadow loads no pages, so the start and finish callbacks are called here by
            // hand.
            client.onPageStarted(page, shadow.getLastLoadedUrl(), null);
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals("Loading...", store.getTitle());
            client.onPageFinished(page, shadow.getLastLoadedUrl());
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals("ONLINE STORE", store.getTitle());

            // With history, back must call goBack once and keep the screen open; without it, back
            // finishes the screen.
            shadow.setCanGoBack(true);
            store.onBackPressed();
            assertEquals(1, shadow.getGoBackInvocations());
            assertFalse(store.isFinishing());
            shadow.setCanGoBack(false);
            store.onBackPressed();
            assertTrue(store.isFinishing());
        }
    }
}
