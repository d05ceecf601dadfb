/*
 * Fetches a category feed, sorts its entries into five horizontal rows by a tag inside each title,
 * and opens the song list for a tapped entry. onCreate builds the screen and starts the category
 * request; when the response arrives, showJSON fills the five lists, refreshes the adapters,
 * reveals the layout and only then calls loadApps to fetch a promoted app for the header. Both
 * responses are read through the static arrays on ParseJSON, so each parse replaces what the
 * previous one left there. A failed category request hands over to NoConnActivity, and a failed
 * app request is ignored.
 */
package garnotec.hindi.old.classic.songs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import garnotec.hindi.old.classic.songs.comm.AppBase;
import garnotec.hindi.old.classic.songs.comm.CategoryAdapter;
import garnotec.hindi.old.classic.songs.comm.CategoryModel;
import garnotec.hindi.old.classic.songs.comm.CustomVolleyRequest;
import garnotec.hindi.old.classic.songs.comm.ParseJSON;
import garnotec.hindi.old.classic.songs.comm.RecyclerItemClickListener;

/**
 * Home screen activity whose five RecyclerViews share one setup pattern: its own CategoryAdapter
 * over its own list, a horizontal LinearLayoutManager and a click listener that opens
 * MainActivity2.
 */
public class CategoryActivity extends AppCompatActivity {
   RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    RecyclerView recyclerView4;
    RecyclerView recyclerView6;
    private static int ADS_TIME_OUT = 5000;
    private CategoryAdapter cAdapter1;
    private CategoryAdapter cAdapter2;
    private CategoryAdapter cAdapter3;
    private CategoryAdapter cAdapter4;
    private CategoryAdapter cAdapter6;
    /**
     * Each list is owned by the adapter of the same number; showJSON appends to these lists in
     * place and then notifies the adapters, so the list objects must never be replaced.
     */
    private List<CategoryModel> catList1 = new ArrayList<>();
    private List<CategoryModel> catList2 = new ArrayList<>();
    private List<CategoryModel> catList3 = new ArrayList<>();
    private List<CategoryModel> catList4 = new ArrayList<>();
    private List<CategoryModel> catList6 = new ArrayList<>();
    ProgressBar sProgressBar;
    LinearLayout mainLayout;
    AppBase baseObj;
    /**
     * pack_id and imgurl are written by the loadApps response and read later by the header image's
     * click listener; pack_id stays empty when no app entry was parsed, which keeps the header
     * hidden.
     */
    String pack_id = "";
    String imgurl = "";

    BottomNavigationView bottomNavigationView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AppBase helper is built before super.onCreate, taking this activity as both of its
        // arguments.
        baseObj=new AppBase(this,this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hindi Video Songs");
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        sProgressBar = findViewById(R.id.sProgressBar);
        mainLayout = findViewById(R.id.mainLayout);
        /*...................Start App......................*/
        StartAppSDK.init(this, getString(R.string.app_id), true);

       /*....................Load Categories from Server..................*/
        loadData(getResources().getString(R.string.home_url)+"/category/?alt=json&max-results=100", "category");
        // The request above is asynchronous and Volley delivers its response on the main thread,
        // so onCreate finishes wiring the adapters below before showJSON can touch them.
        recyclerView1 = findViewById(R.id.recyclerView);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView3 = findViewById(R.id.recyclerView3);
        recyclerView4 = findViewById(R.id.recyclerView4);
        recyclerView6 = findViewById(R.id.recyclerView6);

        cAdapter3 = new CategoryAdapter(catList3);
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager3).setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView3.setLayoutManager(mLayoutManager3);
        recyclerView3.setItemAnimator(new DefaultItemAnimator());
        recyclerView3.setAdapter(cAdapter3);
        // The tapped row's title and label come from its own TextViews rather than from the list
        // by position, so whatever the row displays is what gets passed on.
        recyclerView3.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String title = ((TextView) view.findViewById(R.id.title))
                        .getText().toString();
                String label = ((TextView) view.findViewById(R.id.label))
                        .getText().toString();
                // Fire Next Activity
                Intent i = new Intent(CategoryActivity.this, MainActivity2.class);
                i.putExtra("label", label);
                i.putExtra("title", title);
                startActivity(i);
                // The interstitial ad is requested right after MainActivity2 is started, so it
                // appears over the transition to that screen.
                showInterstitial();
            }
        }));
        cAdapter1 = new CategoryAdapter(catList1);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager1).setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(mLayoutManager1);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setAdapter(cAdapter1);
        recyclerView1.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String title = ((TextView) view.findViewById(R.id.title))
                        .getText().toString();
                String label = ((TextView) view.findViewById(R.id.label))
                        .getText().toString();
                // Fire Next Activity
                Intent i = new Intent(CategoryActivity.this, MainActivity2.class);
                i.putExtra("label", label);
                i.putExtra("title", title);
                startActivity(i);
                showInterstitial();
            }
        }));
        cAdapter2 = new CategoryAdapter(catList2);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager2).setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(mLayoutManager2);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(cAdapter2);
        recyclerView2.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String title = ((TextView) view.findViewById(R.id.title))
                        .getText().toString();
                String label = ((TextView) view.findViewById(R.id.label))
                        .getText().toString();
                // Fire Next Activity
                Intent i = new Intent(CategoryActivity.this, MainActivity2.class);
                i.putExtra("label", label);
                i.putExtra("title", title);
                startActivity(i);
                showInterstitial();
            }
        }));

        cAdapter4 = new CategoryAdapter(catList4);
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager4).setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView4.setLayoutManager(mLayoutManager4);
        recyclerView4.setItemAnimator(new DefaultItemAnimator());
        recyclerView4.setAdapter(cAdapter4);
        recyclerView4.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String title = ((TextView) view.findViewById(R.id.title))
                        .getText().toString();
                String label = ((TextView) view.findViewById(R.id.label))
                        .getText().toString();
                // Fire Next Activity
                Intent i = new Intent(CategoryActivity.this, MainActivity2.class);
                i.putExtra("label", label);
                i.putExtra("title", title);
                startActivity(i);
                showInterstitial();
            }
        }));
        cAdapter6 = new CategoryAdapter(catList6);
        RecyclerView.LayoutManager mLayoutManager6 = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager6).setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView6.setLayoutManager(mLayoutManager6);
        recyclerView6.setItemAnimator(new DefaultItemAnimator());
        recyclerView6.setAdapter(cAdapter6);
        recyclerView6.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String title = ((TextView) view.findViewById(R.id.title))
                        .getText().toString();
                String label = ((TextView) view.findViewById(R.id.label))
                        .getText().toString();
                // Fire Next Activity
                Intent i = new Intent(CategoryActivity.this, MainActivity2.class);
                i.putExtra("label", label);
                i.putExtra("title", title);
                startActivity(i);
                showInterstitial();
            }
        }));
        bottomNavigationView=findViewById(R.id.bottomNavigationView);
        // Marks the movie tab as current; selecting it again only fires the listener, which does
        // nothing for any id but radio.
        bottomNavigationView.setSelectedItemId(R.id.movie);
        bottomNavigationView.setOnItemSelectedListener(item ->{
            if(item.getItemId()==R.id.radio){
                // The radio screen opens only when the platform version is at most R (API 30), and
                // this activity finishes so it does not remain behind it; newer devices get a
                // toast and stay here.
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    startActivity(new Intent(CategoryActivity.this, RadioActivity.class));
                    finish();
                }else{
                    Toast.makeText(CategoryActivity.this, "This device is not supported",Toast.LENGTH_SHORT).show();
                }
            }
            // Returning true for every item lets the bar show the tapped item as selected even
            // when nothing was launched.
            return true;
        });

    }


    /**
     * Shows a StartApp ad, relying on the SDK having been initialised in onCreate.
     */
    public void showInterstitial() {
        // Show the ad.
        StartAppAd.showAd(this);
    }

    /**
     * Performs a single uncached GET of url and passes the body, with the tag fl, to showJSON; any
     * Volley error replaces this screen with NoConnActivity.
     */
    private void loadData(String url, final String fl) {

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON(response, fl);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        /*...................Show Network Connection....................*/
                        Intent i = new Intent(CategoryActivity.this, NoConnActivity.class);
                        // The pg extra set to cat tells NoConnActivity which screen the failure
                        // came from; finish removes this screen so it is not left half loaded.
                        i.putExtra("pg", "cat");
                        startActivity(i);
                        finish();
                    }
                });
        // The cache is cleared and this request is marked uncacheable, so every launch fetches a
        // fresh category list. Each call builds its own request queue, stopped once the request
        // finishes.
        requestQueue.getCache().clear();
        stringRequest.setShouldCache(false);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Splits the parsed entries into the five row lists by the tag after the :~~: separator in
     * each title; fl is passed in but not read here.
     */
    private void showJSON(String response, String fl) {
        try {
            ParseJSON pj = new ParseJSON(response);
            pj.parseJSON();
            // Walking from the last index down to 0 reverses the feed order within each row: cat1
            // titles at indexes 0, 1 and 2 end up listed as 2, 1, 0.
            for (int i = ParseJSON.titles.length - 1; i >= 0; i--) {
                // A title such as Old Melodies:~~:cat2 gives st[1] equal to cat2 and goes to
                // catList2, and the model keeps the full title string, tag included. A title with
                // no separator has no st[1] and throws ArrayIndexOutOfBoundsException, which the
                // catch below handles.
                String[] st = ParseJSON.titles[i].split(":~~:");
                // Tags other than cat1, cat2, cat3, cat4 and cat6 match no branch, so those
                // entries are dropped without an error.
                if (st[1].equals("cat1")) {
                    CategoryModel a = new CategoryModel(ParseJSON.titles[i], ParseJSON.icons[i] + "");
                    catList1.add(a);
                } else if (st[1].equals("cat2")) {
                    CategoryModel a = new CategoryModel(ParseJSON.titles[i], ParseJSON.icons[i] + "");
                    catList2.add(a);
                }else if (st[1].equals("cat3")) {
                    CategoryModel a = new CategoryModel(ParseJSON.titles[i], ParseJSON.icons[i] + "");
                    catList3.add(a);
                }else if (st[1].equals("cat4")) {
                    CategoryModel a = new CategoryModel(ParseJSON.titles[i], ParseJSON.icons[i] + "");
                    catList4.add(a);
                }else if (st[1].equals("cat6")) {
                    CategoryModel a = new CategoryModel(ParseJSON.titles[i], ParseJSON.icons[i] + "");
                    catList6.add(a);
                }


            }
            // One full refresh per adapter after the loop, since every list may have gained any
            // number of items.
            cAdapter1.notifyDataSetChanged();
            cAdapter2.notifyDataSetChanged();
            cAdapter3.notifyDataSetChanged();
            cAdapter4.notifyDataSetChanged();
            cAdapter6.notifyDataSetChanged();
            // The rows are revealed only after a parse that does not throw. On a caught exception
            // the toast below shows, the progress bar stays, and loadApps is never called.
            sProgressBar.setVisibility(View.INVISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            /*.................Load Apps..................*/
            loadApps();
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ne) {
            // Covers missing parse output (null arrays or fields) as well as titles without a tag;
            // lists already appended to keep their entries, but the adapters are not notified.
            Toast.makeText(getApplicationContext(), "Network Connection Error", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Fetches up to five app entries and, if one yields a package id, shows the header banner with
     * its image and links the image to that app's store page. An error response is dropped, so the
     * header just stays hidden.
     */
    private void loadApps() {
        Log.e("dddddd","444");
        String url =getResources().getString(R.string.home_url)+ "/apps/?alt=json&max-results=5";
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ParseJSON pj = new ParseJSON(response);
                        pj.parseJSON();
                        // The image view and its ImageLoader are looked up once per response,
                        // before the loop that picks the values they will show.
                        final NetworkImageView appImg = findViewById(R.id.imageView1);
                        ImageLoader imageLoader = CustomVolleyRequest.getInstance(appImg.getContext()).getImageLoader();
                        // Each pass overwrites imgurl and pack_id, so after the reverse loop they
                        // hold the values from index 0; with five entries, entries 1 to 4 are read
                        // but have no lasting effect.
                        for (int i = ParseJSON.titles.length - 1; i >= 0; i--) {
                            // Rewrites the icon URL by swapping the s72-c segment for s1600 before
                            // loading it.
                            imgurl = ParseJSON.icons[i].replace("s72-c", "s1600");
                            String contents = ParseJSON.contents[i];
                            String[] cc = contents.split("~");
                            // The package id is the text after the first tilde in the entry's
                            // contents; contents without a tilde leave no cc[1] and throw here,
                            // inside the response listener with no catch.
                            pack_id = cc[1];

                        }
                        // An empty feed leaves pack_id at its initial empty string, so the header
                        // stays hidden and no image is requested.
                        if (!pack_id.equals("")) {
                            RelativeLayout rl = findViewById(R.id.header);
                            rl.setVisibility(View.VISIBLE);
                            // The listener shows R.drawable.notice while loading and the platform
                            // alert icon on failure; setImageUrl on the next line then binds the
                            // same URL to the NetworkImageView itself.
                            imageLoader.get(imgurl, ImageLoader.getImageListener(appImg, R.drawable.notice, android.R.drawable
                                    .ic_dialog_alert));
                            appImg.setImageUrl(imgurl, imageLoader);
                            appImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The market scheme opens the store app; the flags keep it out
                                    // of this task's history and open it as a separate document
                                    // and task.
                                    Uri uri = Uri.parse("market://details?id=" + pack_id);
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        // When no activity handles the market URI, the same
                                        // package id is opened as an http store page instead; this
                                        // second start is not guarded.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + pack_id)));
                                    }
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                    }
                });
        requestQueue.getCache().clear();
        stringRequest.setShouldCache(false);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Only passes the call on to the superclass; the request queues stop on their own once their
     * request finishes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
