/*
 * Checks, for both the categories screen and the radio screen, that a failed feed request opens
 * NoConnActivity with the matching pg value. It also checks that retry, once the server is back,
 * reopens that screen and lets it load.
 */
package garnotec.hindi.old.classic.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.Map;

import feedserver.FeedServer;

public class NoConnActivityTest extends FeedTest {

    @Test
    public void failedFeedOpensNoConnAndRetryOpensThatScreenAgain() throws Exception {
        // Map.of keeps no set order, so each pass has to stand on its own.
        Map<Class<? extends Activity>, String> screens = Map.of(CategoryActivity.class, "cat", RadioActivity.class, "rad");
        for (Map.Entry<Class<? extends Activity>, String> screen : screens.entrySet()) {
            // With the server stopped, the screen's request fails and the screen finishes itself.
            feeds.stop(0);
            Activity activity = open(screen.getKey(), null);
            waitFor(activity::isFinishing);
            Intent noConn = shadowOf(activity).getNextStartedActivity();
            assertEquals(NoConnActivity.class.getName(), noConn.getComponent().getClassName());
            assertEquals(screen.getValue(), noConn.getStringExtra("pg"));

            // The server is restarted before retry so the reopened screen's request succeeds.
            feeds = FeedServer.start();
            NoConnActivity retry = open(NoConnActivity.class, noConn);
            retry.findViewById(R.id.retry).performClick();
            assertTrue(retry.isFinishing());
            Intent again = shadowOf(retry).getNextStartedActivity();
            assertEquals(screen.getKey().getName(), again.getComponent().getClassName());
            // Opening the retry's intent builds the screen afresh.
            Activity filled = open(screen.getKey(), again);
            waitFor(() -> filled.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, filled.findViewById(R.id.mainLayout).getVisibility());
        }
    }
}
