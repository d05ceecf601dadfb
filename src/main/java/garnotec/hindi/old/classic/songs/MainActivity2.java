/*
 * Fetches one category's feed with Volley and fills the list from ParseJSON's parsed arrays
 * through CompleteListAdapter. A tap on a row turns that row's video id into a view intent. The
 * list stays empty until the response arrives. Any request failure hands over to NoConnActivity
 * with pg "cat" and ends this screen, so its retry opens the categories, not this category.
 */
package garnotec.hindi.old.classic.songs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Arrays;

import garnotec.hindi.old.classic.songs.comm.CompleteListAdapter;
import garnotec.hindi.old.classic.songs.comm.ParseJSON;

/**
 * Lists the songs of the category tapped in CategoryActivity, whose feed label and shown name come
 * in the extras "label" and "title". A tap on a song opens its video.
 */
public class MainActivity2 extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row shows the video id that CompleteListAdapter took from the content.
                String videoId = ((TextView) view.findViewById(R.id.listCnt)).getText().toString();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
            }
        });
        // With label lata, the request goes to the home_url string followed by
        // /lata/?alt=json&max-results=100.
        loadData(getResources().getString(R.string.home_url) + "/" + getIntent().getStringExtra("label") + "/?alt=json&max-results=100");
    }

    private void loadData(String url) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ParseJSON pj = new ParseJSON(response);
                        // parseJSON fills ParseJSON's static arrays, and the adapter's lists are
                        // read from them afterwards. The same links array is passed as both the
                        // third and the fourth list.
                        pj.parseJSON();
                        listView.setAdapter(new CompleteListAdapter(MainActivity2.this, Arrays.asList(ParseJSON.titles),
                                Arrays.asList(ParseJSON.contents), Arrays.asList(ParseJSON.links), Arrays.asList(ParseJSON.links)));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Intent i = new Intent(MainActivity2.this, NoConnActivity.class);
                        i.putExtra("pg", "cat");
                        startActivity(i);
                        // finish takes this screen off the back stack, so back from the retry page
                        // does not return to an empty list.
                        finish();
                    }
                });
        // Clearing the cache and turning caching off make every launch fetch the feed afresh.
        requestQueue.getCache().clear();
        stringRequest.setShouldCache(false);
        // Each load builds a new queue. Stopping it once its single request ends lets that queue's
        // dispatcher threads end.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
