/*
 * Drives a PagedAdapter subclass inside a ListView against a local HTTP server whose replies come
 * from the pages map, keyed by query string such as page=1. Each test fills pages and triggers a
 * load. It then polls the main looper until the list reaches the expected row count or an error is
 * recorded, because replies arrive from another thread. Rows are read through getView, so item
 * rows and the footer are both checked as TextViews.
 */
package com.dorrevik.widget.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.ResTO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A caller's PagedAdapter in a ListView, its pages served as JSON on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PagedAdapterTest {
    /**
     * Concurrent collections, because the server's handler thread writes or reads them while the
     * test thread does too.
     */
    private final Map<String, String> pages = new ConcurrentHashMap<String, String>();
    /**
     * Every query in arrival order, so tests can prove how many fetches happened.
     */
    private final List<String> requested = new CopyOnWriteArrayList<String>();
    /**
     * Both load refusals and onError calls land here as text.
     */
    private final List<String> errors = new CopyOnWriteArrayList<String>();
    private HttpServer server;
    private String base;
    private ListView list;
    private PagedAdapter adapter;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // The query, for example page=2 for /list?page=2, is both the map key and the
                // recorded entry.
                String page = exchange.getRequestURI().getQuery();
                requested.add(page);
                byte[] body = pages.get(page).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only onError is overridden; the other callback methods stay empty.
        adapter = new PagedAdapter(activity, new CallbackListener() {
            @Override
            public void onError(Error error) {
                errors.add("onError " + error.getMessage());
            }
        }) {
            // Reads base at each call, so a test can redirect later requests by reassigning the
            // field.
            public Uri buildUrl(int pageNo) {
                return Uri.parse(base + "/list?page=" + pageNo);
            }

            public View createItemView(ResTO entry) {
                TextView view = new TextView(context);
                // Shows the item's name, so the first row of page(10) reads item 0.
                view.setText(entry.json.optString("name"));
                return view;
            }

            @Override
            protected void onLoadError(int errCode, String errorMessage) {
                errors.add(errCode + " " + errorMessage);
            }
        };
        list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void fullPageKeepsTheFooterWhoseClickLoadsTheShortLastPage() {
        pages.put("page=1", page(10));
        pages.put("page=2", page(3));
        adapter.loadNextPage();
        await(11);
        assertEquals("item 0", text(0));
        assertEquals("加载更多", text(10));
        adapter.footer.performClick();
        await(13);
        assertTrue(adapter.isEndReached());
        assertEquals("item 2", text(12));
        assertEquals("[page=1, page=2]", requested.toString());
    }

    @Test
    public void refusedPageStopsLoadingUntilRetried() {
        pages.put("page=1", "{\"errorCode\":5,\"errorMessage\":\"busy\"}");
        adapter.loadNextPage();
        awaitErrors();
        assertEquals("[5 busy]", errors.toString());
        assertEquals("加载失败，点击重试", text(0));
        // A plain load call while refused sends no request, as the final count of two fetches
        // shows; only the footer click retries.
        adapter.loadNextPage();
        assertEquals("加载失败，点击重试", text(0));

        pages.put("page=1", page(2));
        adapter.footer.performClick();
        await(2);
        assertEquals("[page=1, page=1]", requested.toString());
    }

    @Test
    public void failedRequestReportsItsMessageAndCanBeRetried() throws IOException {
        // Binding port 0 and closing the socket yields a port where nothing listens. The test
        // expects the refused connection to reach onError with its message.
        String live = base;
        java.net.ServerSocket socket = new java.net.ServerSocket(0);
        socket.close();
        base = "http://127.0.0.1:" + socket.getLocalPort();
        adapter.loadNextPage();
        awaitErrors();
        assertEquals("[onError Connection refused]", errors.toString());
        assertEquals("加载失败，点击重试", text(0));

        // Restoring base sends the retry to the live server, and its one-item page leaves a single
        // row.
        base = live;
        pages.put("page=1", page(1));
        adapter.footer.performClick();
        await(1);
    }

    @Test
    public void noNetworkShowsTheErrorAndRequestsNothing() {
        ConnectivityManager manager = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        adapter.loadNextPage();
        assertEquals("加载失败，点击重试", text(0));
        assertTrue(requested.isEmpty());
    }

    /**
     * Every item but the first gets a leading comma; for example, page(2) gives
     * {"errorCode":0,"items":[{"name":"item 0"},{"name":"item 1"}]}.
     */
    private static String page(int size) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < size; i++)
            items.append(i == 0 ? "" : ",").append("{\"name\":\"item ").append(i).append("\"}");
        return "{\"errorCode\":0,\"items\":[" + items + "]}";
    }

    /**
     * Builds a fresh row with no convertView each time.
     */
    private String text(int position) {
        return ((TextView) adapter.getView(position, null, list)).getText().toString();
    }

    /**
     * Waits up to 500 rounds of about 10 ms, until both the adapter and the ListView report count.
     * The assertion then fails the test if time ran out.
     */
    private void await(int count) {
        for (int i = 0; i < 500 && (adapter.getCount() != count || list.getCount() != count); i++)
            idle();
        assertEquals(count, list.getCount());
    }

    /**
     * Stops at the first recorded error or after 500 rounds without failing; the caller's
     * assertion checks the content.
     */
    private void awaitErrors() {
        for (int i = 0; i < 500 && errors.isEmpty(); i++)
            idle();
    }

    private static void idle() {
        // Runs tasks posted to the main looper, where results from the request thread land. The
        // sleep then gives that thread time to progress.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
