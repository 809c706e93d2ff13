/*
 * Robolectric tests for the more-apps pager and grid, fed by a local HTTP server that returns the
 * list and the icon files. Each test builds a view and waits with await while running the main
 * looper, where the API callbacks land. It then checks pages, cells, started store intents and the
 * paging timers. A test may replace list before building views, because the server reads that
 * field on every request.
 */
package com.galvolix.moreapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

// Serves stubs/moreapp (the list and its icons) on the configured default, localhost:8080.
@RunWith(RobolectricTestRunner.class)
public class MoreappTest {
    /**
     * Resolved against the working directory the tests run in.
     */
    static final Path SERVED = Paths.get("stubs/moreapp");
    HttpServer server;
    byte[] list;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        list = Files.readAllBytes(SERVED.resolve("applist.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        // The handler strips the leading slash. So /applist.json returns list, and /icons/red.png
        // reads stubs/moreapp/icons/red.png.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = path.equals("applist.json") ? list : Files.readAllBytes(SERVED.resolve(path));
            // The body length is sent up front, which gives a fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // setup() takes the activity through create, start and resume, so views can be attached to
        // its content.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each round so posted
     * callbacks run. It fails if the condition never holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Taking the view off the screen ends its paging timer: a cancelled Timer takes no new task.
    void assertTimerEndsWhenRemoved(View view, Timer timer) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Adding and then removing the view attaches and detaches it, which should cancel its
        // timer.
        content.addView(view);
        content.removeView(view);
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    int apps() throws Exception {
        // The app count is the length of the AccID1 array in the served list.
        return new JSONObject(new String(list, "UTF-8")).getJSONArray("AccID1").length();
    }

    @Test
    public void pagerHasOnePagePerAppShowingItsIconAndPagesOnATimer() throws Exception {
        MoreappViewpager pager = new MoreappViewpager(activity, null);
        await(() -> pager.pageIndex == 1);
        assertTimerEndsWhenRemoved(pager, pager.timer);
        ImageView page = (ImageView) pager.viewPager.getChildAt(0);
        await(() -> page.getDrawable() != null);
        for (int item = 1; item <= apps(); item++) {
            pager.viewPager.setCurrentItem(item, true);
            // With 3 apps, items 1 and 2 expect one child and item 3 expects none.
            assertEquals(item < apps() ? 1 : 0, pager.viewPager.getChildCount());
        }
    }

    @Test
    public void gridHasOneCellPerAppAndAClickOpensThatAppsStorePage() throws Exception {
        MoreappGrid grid = new MoreappGrid(activity, null);
        await(() -> grid.timer != null);
        assertTimerEndsWhenRemoved(grid, grid.timer);
        int cells = 0;
        // Each recycler child is a row whose children are app cells, so the sum counts every cell.
        for (int row = 0; row < grid.recyclerView.getChildCount(); row++) {
            cells += ((ViewGroup) grid.recyclerView.getChildAt(row)).getChildCount();
        }
        assertEquals(apps(), cells);

        ViewGroup firstRow = (ViewGroup) grid.recyclerView.getChildAt(0);
        // The second cell of the first row is app index 1, whose package name gives the expected
        // URI.
        firstRow.getChildAt(1).performClick();
        String id = grid.appList.getJSONObject(1).getString("PackageName");
        assertEquals("market://details?id=" + id, shadowOf(activity).getNextStartedActivity().getDataString());

        // Without a store app, the web page opens.
        String web = "http://play.google.com/store/apps/details?id=" + id;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        // With activity checks on, starting an intent with no matching activity throws
        // ActivityNotFoundException. Only the web intent is registered, so the market start fails
        // and the listener falls back.
        shadowOf(activity.getApplication()).checkActivities(true);
        firstRow.getChildAt(1).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void listWithoutAccID1LeavesBothViewsEmpty() throws Exception {
        // Replaced before the views exist, so both of them fetch a list that has only AccID2.
        list = "{\"AccID2\":[{\"ImageUrl\":\"http://localhost:8080/icons/red.png\",\"PackageName\":\"com.example.redapp\"}]}".getBytes("UTF-8");
        MoreappViewpager pager = new MoreappViewpager(activity, null);
        MoreappGrid grid = new MoreappGrid(activity, null);
        // Waits until both views have a non-empty response, so the checks below see the state
        // after parsing.
        await(() -> pager.response.length() > 0 && grid.response.length() > 0);
        assertEquals(0, pager.viewPager.getChildCount());
        assertEquals(0, grid.recyclerView.getChildCount());
        assertNull(pager.timer);
        assertNull(grid.timer);
    }
}
