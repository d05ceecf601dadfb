/*
 * Base class for the Robolectric screen tests. Before each test it starts the feed server and
 * registers a RadioService binder so that bindService connects. After each test it stops the
 * server and tears down every screen opened through open. Its helpers do the host's part: waitFor
 * pumps the main looper while real network threads answer, tap sends a down and an up, and
 * serveOneEntry swaps in a feed with a single post.
 */
package garnotec.hindi.old.classic.songs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;
import garnotec.hindi.old.classic.songs.player.RadioService;

/**
 * Runs the feed replacement of stubs/ for each test, and does the host's part: creates the bound
 * radio service, lets the main looper take the network's answers, taps rows as a finger would, and
 * closes the screens that a test opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTest {
    HttpServer feeds;
    /**
     * Holds every controller made by open, so teardown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startFeedsAndRadioService() throws Exception {
        feeds = FeedServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RadioService.class);
        // Robolectric does not run real services on bind. Registering this binder for the
        // RadioService component makes bindService hand it to the connection.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(),
                Robolectric.buildService(RadioService.class, intent).create().get().onBind(intent));
    }

    @After
    public void stopFeedsAndScreens() {
        feeds.stop(0);
        for (ActivityController<?> screen : screens) {
            // Each screen goes through pause, stop and destroy, so its teardown callbacks run
            // before the next test starts.
            screen.pause().stop().destroy();
        }
    }

    /** Answers every feed with one post of the given title and content, in place of the replacement's posts. */
    void serveOneEntry(String title, String content) throws IOException {
        // The running server is stopped first so the new one can bind the same loopback port,
        // FeedServer.PORT.
        feeds.stop(0);
        feeds = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), FeedServer.PORT), 0);
        feeds.createContext("/", exchange -> {
            // Title and content are inserted unescaped, so they must hold no quote or backslash.
            // The body is a feed whose entry list has one item with title.$t, content.$t and
            // media$thumbnail.url.
            byte[] body = ("{\"feed\":{\"entry\":[{\"title\":{\"$t\":\"" + title + "\"},\"content\":{\"$t\":\"" + content
                    + "\"},\"media$thumbnail\":{\"url\":\"http://127.0.0.1/x.png\"}}]}}").getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count, so the client reads the whole body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feeds.start();
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible, so
        // onCreate's work has already run when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    CategoryActivity categories() throws InterruptedException {
        CategoryActivity activity = open(CategoryActivity.class, null);
        waitFor(() -> activity.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        return activity;
    }

    RadioActivity radio() throws InterruptedException {
        RadioActivity activity = open(RadioActivity.class, null);
        waitFor(() -> activity.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Each of up to 500 rounds moves looper time on by 10 ms and sleeps 10 ms of real time, so
     * network threads can post their answers. The wait tops out near 5 seconds and does not fail
     * on timeout. It then always adds 100 ms of looper time, and callers assert afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void tap(RecyclerView recyclerView, int position) {
        // The row must already be laid out, or findViewByPosition returns null.
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and then an up 50 ms later at the same centre point make a single tap for
        // RecyclerItemClickListener's detector.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    static List<String> titles(RecyclerView row) {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so rows that are not laid out are left out.
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
