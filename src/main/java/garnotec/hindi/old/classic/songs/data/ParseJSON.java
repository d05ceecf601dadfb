/*
 * Parses a feed JSON string into three static, index-aligned arrays: titles, thumbnail URLs in
 * links, and content text. The arrays are replaced only once parsing reaches the entry array; on
 * earlier failure they keep whatever a previous call left, or null if none succeeded yet. Being
 * static, each call changes what every reader sees.
 */
package garnotec.hindi.old.classic.songs.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {
    public static String[] titles;
    public static String[] links;
    public static String[] contents;
    public static final String KEY_FEED = "feed";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_THUMBNAIL = "media$thumbnail";

    private JSONArray blog_feed = null;
    private String json;

    public ParseJSON(String json) {
        this.json = json;
    }

    public void parseJSON() {
        // Malformed JSON, a missing "feed" or a missing "entry" throws before any array is
        // replaced.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject feed = jsonObject.getJSONObject(KEY_FEED);
            blog_feed = feed.getJSONArray("entry");
            if (feed.has("entry")) {
                // The new arrays are sized from the entry count and published at once, so readers
                // may see them while the loop is still filling them.
                titles = new String[blog_feed.length()];
                links = new String[blog_feed.length()];
                contents = new String[blog_feed.length()];
                for (int i = 0; i < blog_feed.length(); i++) {
                    JSONObject entry = blog_feed.getJSONObject(i);
                    JSONObject title = entry.getJSONObject("title");
                    JSONObject content = entry.getJSONObject("content");
                    JSONObject thumbnail = entry.getJSONObject("media$thumbnail");
                    titles[i] = title.getString("$t");
                    // links receives the thumbnail URL, not content text.
                    links[i] = thumbnail.getString("url");
                    contents[i] = content.getString("$t");
                }
            } else {
                titles = new String[0];
                links = new String[0];
                contents = new String[0];
            }
        } catch (JSONException e) {
            // Errors are only printed; an entry missing title, content or media$thumbnail stops
            // the loop and leaves later slots null.
            e.printStackTrace();
        }
    }
}
