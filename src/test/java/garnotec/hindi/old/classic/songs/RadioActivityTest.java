/*
 * Robolectric tests of RadioActivity against the feed server, with ShadowMediaPlayer in place of
 * playback. They cover stations grouped into six rows, play and pause through the bound
 * RadioService, loading and stream errors, and a station that does not parse. They also cover a
 * missing network and navigation between the two main screens.
 */
package garnotec.hindi.old.classic.songs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RadioActivityTest extends FeedTest {
    /**
     * The stream of the second station in the first row, which the tests tap as position 1.
     */
    static final String VIVIDH = "http://radio.example/live/vividh.mp3";
    /**
     * The stream of the first station in the second row, which failingStreamShowsNoStream makes
     * impossible to open.
     */
    static final String GHAZAL = "http://radio.example/live/ghazal.mp3";

    /**
     * One shadow for each MediaPlayer created, in creation order, so index 0 is the first stream
     * tried.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The host's part: the media info of a stream, and a record of the players made. */
    RadioActivity radioWithStream(String url) throws InterruptedException {
        // Registers the stream with the shadow player as 60000 ms long and ready 10 ms after
        // prepareAsync. onPrepared therefore arrives only after looper time moves on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 10));
        // The create listener is static, so players made inside the bound service are recorded
        // too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return radio();
    }

    static int icon(RadioActivity activity) {
        // The resource id the button's drawable was made from tells the play icon and the pause
        // icon apart.
        return shadowOf(((ImageButton) activity.findViewById(R.id.playTrigger)).getDrawable()).getCreatedFromResId();
    }

    static void click(RadioActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted before the test checks state.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void stationsFillSixRowsByTag() throws Exception {
        RadioActivity activity = radio();
        assertEquals(List.of("Old Gold FM", "Vividh Bharati"), titles(activity.findViewById(R.id.recyclerView)));
        assertEquals(List.of("Ghazal Radio"), titles(activity.findViewById(R.id.recyclerView2)));
        assertEquals(List.of("Bhakti FM"), titles(activity.findViewById(R.id.recyclerView3)));
        assertEquals(List.of("Filmi Duniya"), titles(activity.findViewById(R.id.recyclerView4)));
        assertEquals(List.of("Retro Hits"), titles(activity.findViewById(R.id.recyclerView5)));
        assertEquals(List.of("Sufi Nights"), titles(activity.findViewById(R.id.recyclerView6)));
    }

    @Test
    public void stationTapPlaysItsStreamAndPlayPauseTogglesIt() throws Exception {
        RadioActivity activity = radioWithStream(VIVIDH);
        // Pressing the play button before any station is chosen creates no player.
        click(activity, R.id.playTrigger);
        assertTrue(players.isEmpty());

        tap(activity.findViewById(R.id.recyclerView), 1);
        assertEquals("Vividh Bharati", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub_player).getVisibility());
        assertEquals(DataSource.toDataSource(VIVIDH), players.get(0).getDataSource());
        // A dialog titled with the station shows while the stream prepares.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Vividh Bharati", shadowOf(loading).getTitle());
        // The wait covers the 10 ms preparation delay, and the dialog closing marks the start of
        // playback.
        waitFor(() -> !loading.isShowing());
        assertEquals(R.drawable.ic_pause_black, icon(activity));

        // The same URL while playing takes RadioService's pause branch, and the next press takes
        // its resume branch.
        click(activity, R.id.playTrigger);
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertEquals(R.drawable.ic_play_arrow_black, icon(activity));
        click(activity, R.id.playTrigger);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(R.drawable.ic_pause_black, icon(activity));
    }

    @Test
    public void failingStreamShowsNoStream() throws Exception {
        RadioActivity activity = radioWithStream(VIVIDH);
        String noStream = activity.getString(R.string.no_stream);
        // One stream can't be opened; another fails while it loads.
        ShadowMediaPlayer.addException(DataSource.toDataSource(GHAZAL), new IOException("unreachable"));
        tap(activity.findViewById(R.id.recyclerView2), 0);
        assertEquals(noStream, ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_black, icon(activity));

        // Clearing toasts keeps the next check from passing on the earlier toast.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.recyclerView), 1);
        // Index 1 is the player from this second tap, and the error is raised while that player is
        // still preparing.
        players.get(1).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(noStream, ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_black, icon(activity));
    }

    @Test
    public void stationWithoutThreeTaggedPartsShowsTheErrorToastInsteadOfCrashing() throws Exception {
        serveOneEntry("Plain station", "1~~http://radio.example/live/plain.mp3~-~Hindi");
        RadioActivity activity = open(RadioActivity.class, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Network Connection Error", ShadowToast.getTextOfLatestToast());
        // Unlike a failed request, a parse failure leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutConnectionTapPlaysNothing() throws Exception {
        RadioActivity activity = radioWithStream(VIVIDH);
        // With no active network info, Connectivity.isConnected returns false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(activity.findViewById(R.id.recyclerView), 1);
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.sub_player).getVisibility());
        assertTrue(players.isEmpty());
    }

    @Test
    public void navigationSwitchesScreensAndHomeAndBackClose() throws Exception {
        CategoryActivity categories = categories();
        BottomNavigationView categoriesNav = categories.findViewById(R.id.bottomNavigationView);
        categoriesNav.setSelectedItemId(R.id.radio);
        // At the default SDK level, the radio tab shows a toast and starts nothing.
        assertEquals("This device is not supported", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(categories).getNextStartedActivity());
        // At SDK level R, the radio tab opens RadioActivity.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            categoriesNav.setSelectedItemId(R.id.movie);
            categoriesNav.setSelectedItemId(R.id.radio);
        } finally {
            // The level is set back in finally, so later tests see the default level even if a
            // selection throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        assertEquals(RadioActivity.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
        // The category screen closes itself after starting the radio screen.
        assertTrue(categories.isFinishing());

        RadioActivity radio = radio();
        ((BottomNavigationView) radio.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.movie);
        // The movie tab on the radio screen goes back to the categories and closes the radio
        // screen.
        assertEquals(CategoryActivity.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(radio.isFinishing());

        radio = radio();
        // The action bar's home item and back each close the radio screen.
        shadowOf(radio).clickMenuItem(android.R.id.home);
        assertTrue(radio.isFinishing());
        radio = radio();
        radio.onBackPressed();
        assertTrue(radio.isFinishing());
    }
}
