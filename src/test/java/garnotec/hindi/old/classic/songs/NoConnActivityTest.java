package garnotec.hindi.old.classic.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import java.util.Map;

public class NoConnActivityTest extends FeedTest {

    @Test
    public void failedFeedOpensNoConnAndRetryOpensThatScreenAgain() throws Exception {
        feeds.stop(0);
        Map<Class<? extends Activity>, String> screens = Map.of(CategoryActivity.class, "cat", RadioActivity.class, "rad");
        for (Map.Entry<Class<? extends Activity>, String> screen : screens.entrySet()) {
            Activity activity = open(screen.getKey(), null);
            waitFor(activity::isFinishing);
            Intent noConn = shadowOf(activity).getNextStartedActivity();
            assertEquals(NoConnActivity.class.getName(), noConn.getComponent().getClassName());
            assertEquals(screen.getValue(), noConn.getStringExtra("pg"));

            NoConnActivity retry = open(NoConnActivity.class, noConn);
            retry.findViewById(R.id.retry).performClick();
            assertEquals(screen.getKey().getName(), shadowOf(retry).getNextStartedActivity().getComponent().getClassName());
            assertTrue(retry.isFinishing());
        }
    }
}
