/*
 * Robolectric tests that drive CategoryActivity and MainActivity2 against FeedTest's feed server.
 * They cover the category rows grouped by tag with their thumbnails, and the header's store link
 * with its web fallback. They follow a category tap to the song list and on to a video intent, and
 * check a feed title that does not parse.
 */
package garnotec.hindi.old.classic.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import garnotec.hindi.old.classic.songs.comm.CompleteListAdapter;

/**
 * Native graphics gives the decoded thumbnails real pixels, which showsThumbnail reads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryActivityTest extends FeedTest {

    /** The placeholder thumbnail of the feed replacement is a solid blue square. */
    static boolean showsThumbnail(NetworkImageView image) {
        // Until the image loader delivers, the view holds no bitmap drawable, so this returns
        // false.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Only the centre pixel is compared, which is enough for an image of a single colour.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == 0xFF1565C0;
    }

    @Test
    public void launchFillsRowsByTagInReverseFeedOrder() throws Exception {
        CategoryActivity activity = categories();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sProgressBar).getVisibility());
        assertEquals(List.of("Mohammed Rafi", "Lata Mangeshkar"), titles(activity.findViewById(R.id.recyclerView)));
        assertEquals(List.of("Duets", "Kishore Kumar"), titles(activity.findViewById(R.id.recyclerView2)));
        assertEquals(List.of("Ghazals"), titles(activity.findViewById(R.id.recyclerView3)));
        assertEquals(List.of("Bhajans"), titles(activity.findViewById(R.id.recyclerView4)));
        // The cat5 entry has no row.
        assertEquals(List.of("Qawwali"), titles(activity.findViewById(R.id.recyclerView6)));
        RecyclerView first = activity.findViewById(R.id.recyclerView);
        // Thumbnails load on their own requests after the rows appear, so the test waits again.
        waitFor(() -> showsThumbnail(first.getChildAt(0).findViewById(R.id.imageView1)));
        assertTrue(showsThumbnail(first.getChildAt(0).findViewById(R.id.imageView1)));
        // The label view holds the category's feed tag, which is the value sent as the label
        // extra, not the shown title.
        assertEquals("rafi", ((TextView) first.getChildAt(0).findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void headerShowsFirstAppAndOpensItsStorePage() throws Exception {
        CategoryActivity activity = categories();
        NetworkImageView appImage = activity.findViewById(R.id.imageView1);
        // The header's visibility and its image both arrive after the app feed answers, so the
        // test waits for both.
        waitFor(() -> activity.findViewById(R.id.header).getVisibility() == View.VISIBLE && showsThumbnail(appImage));
        assertTrue(showsThumbnail(appImage));

        appImage.performClick();
        // Robolectric records a started intent without resolving it, so the market link is what
        // gets started here.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.ghazal.player", market.getDataString());

        // Where nothing handles market:, the web store page opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.ghazal.player"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent gets a resolver, so on the second click the market intent fails and
        // the web one succeeds.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        appImage.performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void categoryTapListsItsSongsAndSongTapOpensTheVideo() throws Exception {
        CategoryActivity activity = categories();
        // Position 1 is the second row of the first list.
        tap(activity.findViewById(R.id.recyclerView), 1);

        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals("lata", category.getStringExtra("label"));
        assertEquals("Lata Mangeshkar", category.getStringExtra("title"));
        // The recorded intent is opened by hand, since Robolectric does not start the next screen
        // itself.
        MainActivity2 songs = open(MainActivity2.class, category);
        ListView list = songs.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Lata Mangeshkar", songs.getSupportActionBar().getTitle());
        assertEquals(2, list.getChildCount());
        View song = list.getChildAt(1);
        assertEquals("Lag Ja Gale", ((TextView) song.findViewById(R.id.listTitle)).getText().toString());
        assertEquals("Lt1bLaGGale", ((TextView) song.findViewById(R.id.listCnt)).getText().toString());
        // The adapter's third list fills the third text of a row.
        View row = new CompleteListAdapter(songs, List.of("Lag Ja Gale"), List.of("Lt1bLaGGale:~~:Lata Mangeshkar"),
                List.of("Lata Mangeshkar"), List.of()).getView(0, null, list);
        assertEquals("Lata Mangeshkar", ((TextView) row.findViewById(R.id.listPO)).getText().toString());

        // performItemClick calls the list's item listener with this row view, so the video id
        // comes from the row's listCnt text.
        list.performItemClick(song, 1, 1);
        Intent video = shadowOf(songs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=Lt1bLaGGale", video.getDataString());
    }

    @Test
    public void titleWithoutTagShowsTheErrorToastInsteadOfCrashing() throws Exception {
        serveOneEntry("Plain post", "Plain post");
        CategoryActivity activity = open(CategoryActivity.class, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Network Connection Error", ShadowToast.getTextOfLatestToast());
        // The screen stays open, unlike after a failed request, which finishes it and opens
        // NoConnActivity.
        assertFalse(activity.isFinishing());
    }
}
