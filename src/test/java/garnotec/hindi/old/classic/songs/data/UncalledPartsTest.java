package garnotec.hindi.old.classic.songs.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import garnotec.hindi.old.classic.songs.FeedTest;
import garnotec.hindi.old.classic.songs.NoConnActivity;
import garnotec.hindi.old.classic.songs.R;
import garnotec.hindi.old.classic.songs.comm.AppBase;

/** AppBase and the data package, which no screen calls. */
public class UncalledPartsTest extends FeedTest {
    static final String THUMB = "http://127.0.0.1:18080/img/s72-c/ghazal.png";
    static final String ENTRY = "{\"title\":{\"$t\":\"Ghazals:~~:cat3:~~:ghazal\"},\"content\":{\"$t\":\"Gz0eChRaatD:~~:Ghulam Ali\"},"
            + "\"media$thumbnail\":{\"url\":\"" + THUMB + "\"}}";

    static String feed(String... entries) {
        return "{\"feed\":{\"entry\":[" + String.join(",", entries) + "]}}";
    }

    @Test
    public void shareAppSharesThisAppsStoreLink() {
        Activity activity = Robolectric.buildActivity(NoConnActivity.class).setup().get();
        new AppBase(activity, activity).shareApp();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=garnotec.hindi.old.classic.songs", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.app_name)));
    }

    @Test
    public void parsersReadTitlesContentsAndThumbnails() {
        new ParseJSON(feed(ENTRY)).parseJSON();
        assertArrayEquals(new String[]{"Ghazals:~~:cat3:~~:ghazal"}, ParseJSON.titles);
        assertArrayEquals(new String[]{THUMB}, ParseJSON.links);
        assertArrayEquals(new String[]{"Gz0eChRaatD:~~:Ghulam Ali"}, ParseJSON.contents);

        new ParseJSON2(feed(ENTRY)).parseJSON2();
        assertArrayEquals(new String[]{"Ghazals:~~:cat3:~~:ghazal"}, ParseJSON2.titles);
        assertArrayEquals(new String[]{THUMB}, ParseJSON2.icons);
        assertArrayEquals(new String[]{"Gz0eChRaatD:~~:Ghulam Ali"}, ParseJSON2.links);
        assertArrayEquals(new String[]{"Gz0eChRaatD:~~:Ghulam Ali"}, ParseJSON2.contents);
    }

    @Test
    public void adaptersBindARow() {
        Activity activity = Robolectric.buildActivity(NoConnActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        CategoryAdapter2 categories = new CategoryAdapter2(List.of(new CategoryModel2("Ghazals:~~:cat3:~~:ghazal", THUMB)));
        CategoryAdapter2.MyViewHolder holder = categories.onCreateViewHolder(parent, 0);
        categories.onBindViewHolder(holder, 0);
        assertEquals("Ghazals", holder.title.getText().toString());
        assertEquals("Ghazals:~~:cat3:~~:ghazal", holder.label.getText().toString());

        CompleteListAdapter songs = new CompleteListAdapter(activity, List.of("Chupke Chupke"), List.of(THUMB), List.of("Ghulam Ali"));
        View row = songs.getView(0, null, parent);
        assertEquals("Chupke Chupke", ((TextView) row.findViewById(R.id.listTitle)).getText().toString());
        assertEquals("Ghulam Ali", ((TextView) row.findViewById(R.id.listTitle2)).getText().toString());
    }

    @Test
    public void screensParserLeavesEmptyArraysWithoutEntriesAndStopsAtAMissingThumbnail() {
        new garnotec.hindi.old.classic.songs.comm.ParseJSON("{\"feed\":{}}").parseJSON();
        assertEquals(0, garnotec.hindi.old.classic.songs.comm.ParseJSON.titles.length);
        assertEquals(0, garnotec.hindi.old.classic.songs.comm.ParseJSON.icons.length);

        String noThumbnail = "{\"title\":{\"$t\":\"Drafts\"},\"content\":{\"$t\":\"x\"}}";
        new garnotec.hindi.old.classic.songs.comm.ParseJSON(feed(ENTRY, noThumbnail, ENTRY)).parseJSON();
        assertArrayEquals(new String[]{"Ghazals:~~:cat3:~~:ghazal", null, null}, garnotec.hindi.old.classic.songs.comm.ParseJSON.titles);
        assertArrayEquals(new String[]{THUMB, null, null}, garnotec.hindi.old.classic.songs.comm.ParseJSON.icons);
    }
}
