package garnotec.hindi.old.classic.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryActivityTest extends FeedTest {

    static CategoryActivity launch() throws InterruptedException {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        return activity;
    }

    static List<String> titles(RecyclerView row) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** The placeholder thumbnail of the feed replacement is a solid blue square. */
    static boolean showsThumbnail(NetworkImageView image) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == 0xFF1565C0;
    }

    @Test
    public void launchFillsRowsByTagInReverseFeedOrder() throws Exception {
        CategoryActivity activity = launch();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sProgressBar).getVisibility());
        assertEquals(List.of("Mohammed Rafi", "Lata Mangeshkar"), titles(activity.findViewById(R.id.recyclerView)));
        assertEquals(List.of("Duets", "Kishore Kumar"), titles(activity.findViewById(R.id.recyclerView2)));
        assertEquals(List.of("Ghazals"), titles(activity.findViewById(R.id.recyclerView3)));
        assertEquals(List.of("Bhajans"), titles(activity.findViewById(R.id.recyclerView4)));
        // The cat5 entry has no row.
        assertEquals(List.of("Qawwali"), titles(activity.findViewById(R.id.recyclerView6)));
        RecyclerView first = activity.findViewById(R.id.recyclerView);
        waitFor(() -> showsThumbnail(first.getChildAt(0).findViewById(R.id.imageView1)));
        assertTrue(showsThumbnail(first.getChildAt(0).findViewById(R.id.imageView1)));
        assertEquals("rafi", ((TextView) first.getChildAt(0).findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void headerShowsFirstAppAndOpensItsStorePage() throws Exception {
        CategoryActivity activity = launch();
        NetworkImageView appImage = activity.findViewById(R.id.imageView1);
        waitFor(() -> activity.findViewById(R.id.header).getVisibility() == View.VISIBLE && showsThumbnail(appImage));
        assertTrue(showsThumbnail(appImage));

        appImage.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.ghazal.player", market.getDataString());

        // Where nothing handles market:, the web store page opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.example.ghazal.player"));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        appImage.performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
