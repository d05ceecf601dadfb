/*
 * Parses a feed JSON string into four static arrays indexed by entry: titles, links, contents and
 * icons. The arrays are reset to empty before parsing, so a parse failure leaves them empty.
 * Because they are static, each call replaces the data every reader sees, and readers should look
 * at them only after parseJSON returns.
 */
package garnotec.hindi.old.classic.songs.comm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {
    /**
     * The arrays share one index; entry i fills slot i of each.
     */
    public static String[] titles;
    public static String[] links;
    public static String[] contents;
    public static String[] icons;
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
        // Resetting first means malformed JSON or a missing "feed" object leaves empty arrays
        // rather than data from an earlier call.
        titles = new String[0];
        links = new String[0];
        contents = new String[0];
        icons = new String[0];
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject feed = jsonObject.getJSONObject(KEY_FEED);
            // getJSONArray throws JSONException when "entry" is absent, which sends control to the
            // catch with the empty arrays from above.
            blog_feed = feed.getJSONArray("entry");
            if (feed.has("entry")) {
                titles = new String[blog_feed.length()];
                links = new String[blog_feed.length()];
                contents = new String[blog_feed.length()];
                icons = new String[blog_feed.length()];
                // Each entry must contain "title", "content" and "media$thumbnail" objects; if one
                // lacks them the loop stops and later slots stay null. For an entry whose title $t
                // is "A", content $t is "B" and thumbnail url is "U", slot i gets titles "A",
                // icons "U", links "B" and contents "B".
                for (int i = 0; i < blog_feed.length(); i++) {
                    JSONObject entry = blog_feed.getJSONObject(i);
                    JSONObject title = entry.getJSONObject("title");
                    JSONObject content = entry.getJSONObject(KEY_CONTENT);
                    JSONObject thumbnail = entry.getJSONObject(KEY_THUMBNAIL);
                    titles[i] = title.getString("$t");
                    icons[i] = thumbnail.getString("url");
                    // links and contents receive the same content text.
                    links[i] = content.getString("$t");
                    contents[i] = content.getString("$t");
                }
            } else {
                titles = new String[0];
                links = new String[0];
                contents = new String[0];
                icons = new String[0];
            }
        } catch (JSONException e) {
            // Errors are only printed, so callers cannot tell a failed parse from an empty feed.
            e.printStackTrace();
        }
    }
}
