package garnotec.hindi.old.classic.songs.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results land in static arrays shared by every instance, so each parse replaces the previous one.
 */
public class ParseJSON2 {
    public static String[] titles;
    public static String[] links;
    public static String[] contents;
    public static String[] icons;
    public static final String JSON_ARRAY = "feed";
    public static final String KEY_ID = "title";
    public static final String KEY_EMAIL = "content";
    public static final String KEY_NAME = "media$thumbnail";

    private JSONArray blog_feed = null;
    private String json;

    public ParseJSON2(String json) {
        this.json = json;
    }

    /**
     * Resets to empty first. An early error leaves the arrays empty, while an error inside the
     * loop leaves them feed-sized with null in unfilled slots.
     */
    public void parseJSON2() {
        titles = new String[0];
        links = new String[0];
        contents = new String[0];
        icons = new String[0];
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject feed_jsonObjt = jsonObject.getJSONObject(JSON_ARRAY);
            // Throws when "entry" is missing, so the else branch is not reached from a feed
            // lacking it, and the arrays stay empty.
            blog_feed = feed_jsonObjt.getJSONArray("entry");
            if (feed_jsonObjt.has("entry")) {
                titles = new String[blog_feed.length()];
                links = new String[blog_feed.length()];
                contents = new String[blog_feed.length()];
                icons = new String[blog_feed.length()];
                for (int i = 0; i < blog_feed.length(); i++) {
                    // Every entry needs title, content and media$thumbnail objects, and a missing
                    // one stops the loop at that entry.
                    JSONObject blogs = blog_feed.getJSONObject(i);
                    JSONObject titl = blogs.getJSONObject("title");
                    JSONObject cntas = blogs.getJSONObject(KEY_EMAIL);
                    JSONObject ico = blogs.getJSONObject(KEY_NAME);
                    titles[i] = titl.getString("$t");
                    icons[i] = ico.getString("url");
                    // links and contents both receive the content text, while icons gets the
                    // thumbnail URL.
                    links[i] = cntas.getString("$t");
                    contents[i] = cntas.getString("$t");
                }
            } else {
                titles = new String[0];
                links = new String[0];
                contents = new String[0];
                icons = new String[0];
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
