/*
 * Robolectric tests of RouteRequest.navigate and of the back key in TCWebViewActivity. Each case
 * first starts the local test server through Screens.startServer. routed navigates a path and
 * returns the intent that Screens.started reports for the web view screen, so each routing case
 * checks that intent's string extras.
 */
package cn.rensatix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.rensatix.Screens;
import cn.rensatix.base.router.RouteRequest;
import cn.rensatix.base.webview.TCWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class RouteRequestTest {
    @Before
    public void setUp() {
        Screens.startServer();
    }

    /**
     * Every path these tests route, known or unknown, is expected to end at TCWebViewActivity.
     */
    private static Intent routed(String path) {
        RouteRequest.navigate(path);
        return Screens.started(TCWebViewActivity.class);
    }

    @Test
    public void knownPathOpensItsScreenWithQueryParamsAsExtras() {
        // The query parameters of a known route become string extras of the same names.
        Intent intent = routed("/app/webView?url=http://127.0.0.1/a&from=home");
        assertEquals("http://127.0.0.1/a", intent.getStringExtra("url"));
        assertEquals("home", intent.getStringExtra("from"));
    }

    @Test
    public void httpUrlsAndUnknownPathsOpenTheWebView() {
        Intent web = routed("http://127.0.0.1/page?x=1");
        assertEquals("http://127.0.0.1/page?x=1", web.getStringExtra("url"));

        Intent lost = routed("/nowhere/page");
        assertEquals("http:///nowhere/page", lost.getStringExtra("url"));
    }

    @Test
    public void backWalksTheWebHistoryFirst() {
        TCWebViewActivity activity = Screens.show(new Intent(RuntimeEnvironment.getApplication(), TCWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/first"));
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/first", shadowOf(webView).getLastLoadedUrl());
        // Two history entries give the web view a page to go back to, so the first back press goes
        // back instead of closing.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/first");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/second");

        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Once the history has been walked back, the next press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
