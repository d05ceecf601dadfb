package garnotec.hindi.old.classic.songs.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results land in static arrays shared by every instance, so the last parse wins.
 */
public class ParseJSON {
    public static String[] titles;
    public static String[] links;
    public static String[] contents;
    public static final String JSON_ARRAY = "feed";
    public static final String KEY_ID = "title";
    public static final String KEY_EMAIL = "content";
    public static final String KEY_NAME = "media$thumbnail";

    private JSONArray blog_feed = null;
    private String json;

    public ParseJSON(String json) {
        this.json = json;
    }

    /**
     * The arrays are not reset first. A feed without "entry" throws from getJSONArray and leaves
     * the previous arrays, or null before any parse.
     */
    public void parseJSON() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject feed_jsonObjt = jsonObject.getJSONObject(JSON_ARRAY);
            blog_feed = feed_jsonObjt.getJSONArray("entry");
            if (feed_jsonObjt.has("entry")) {
                titles = new String[blog_feed.length()];
                links = new String[blog_feed.length()];
                contents = new String[blog_feed.length()];
                for (int i = 0; i < blog_feed.length(); i++) {
                    // Each entry needs title, content and media$thumbnail, and a missing one stops
                    // parsing there with later slots left null.
                    JSONObject blogs = blog_feed.getJSONObject(i);
                    JSONObject titl = blogs.getJSONObject("title");
                    JSONObject cntas = blogs.getJSONObject("content");
                    JSONObject mdthumbnail = blogs.getJSONObject("media$thumbnail");
                    titles[i] = titl.getString("$t");
                    // Here links holds the thumbnail URL, not the content text.
                    links[i] = mdthumbnail.getString("url");
                    contents[i] = cntas.getString("$t");
                }
            } else {
                titles = new String[0];
                links = new String[0];
                contents = new String[0];
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
