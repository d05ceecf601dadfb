/*
 * Shows a screen of radio stations in six horizontal rows and plays the one the user taps.
 * onCreate starts a single feed download and then builds the rows. When the response arrives,
 * showJSON sorts each entry into a row by its tag and refreshes the adapters. A tap on a row item
 * takes the stream URL from the item's label, shows the mini-player and passes the URL to
 * radioManager. Playback status comes back as String events on EventBus, and onEvent uses them to
 * show or hide the loading dialog and to switch the play/pause icon.
 */
package garnotec.hindi.old.classic.songs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import garnotec.hindi.old.classic.songs.comm.CategoryAdapter;
import garnotec.hindi.old.classic.songs.comm.CategoryModel;
import garnotec.hindi.old.classic.songs.comm.ParseJSON;
import garnotec.hindi.old.classic.songs.comm.RecyclerItemClickListener;
import garnotec.hindi.old.classic.songs.player.RadioManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RadioActivity extends AppCompatActivity {
    private final String TAG = "DemoActivity";
    /**
     * Row N is backed by catListN. showJSON appends to these lists and never clears them, so each
     * load adds entries to whatever is already there.
     */
    private List<CategoryModel> catList1 = new ArrayList<>();
    private List<CategoryModel> catList2 = new ArrayList<>();
    private List<CategoryModel> catList3 = new ArrayList<>();
    private List<CategoryModel> catList4 = new ArrayList<>();
    private List<CategoryModel> catList5 = new ArrayList<>();
    private List<CategoryModel> catList6 = new ArrayList<>();
    /**
     * Each adapter wraps the list of the same number. Appending to the list and then calling
     * notifyDataSetChanged is enough to redraw the row.
     */
    private CategoryAdapter cAdapter1;
    private CategoryAdapter cAdapter2;
    private CategoryAdapter cAdapter3;
    private CategoryAdapter cAdapter4;
    private CategoryAdapter cAdapter5;
    private CategoryAdapter cAdapter6;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    RecyclerView recyclerView4;
    RecyclerView recyclerView5;
    RecyclerView recyclerView6;
    ProgressBar sProgressBar;
    LinearLayout mainLayout;
    BottomNavigationView bottomNavigationView;
    int versionCode;
    int live_version;
    ProgressDialog progress;
    /**
     * Created in onCreate, bound in onResume and unbound in onDestroy.
     */
    RadioManager radioManager;
    @BindView(R.id.sub_player)
    View subPlayer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name)
    TextView textView;
    @BindView(R.id.playTrigger)
    ImageButton trigger;
    /**
     * The stream of the last tapped station. It stays null until a row item is tapped, and while
     * it is null the play button does nothing.
     */
    String streamURL;

    private FrameLayout mBannerParentLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        // This local variable hides the bound toolbar field for the rest of onCreate, so the later
        // setSupportActionBar call also uses this lookup of the same view id.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar comes from the toolbar set just above, so it is non-null here.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hindi Radio");
        sProgressBar =  findViewById(R.id.sProgressBar);
        mainLayout = findViewById(R.id.mainLayout);


        // The dialog is only configured here. It is shown on a LOADING event and dismissed on any
        // other event.
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Connecting...");
        progress.setCancelable(true);
        // The request is started before the adapters exist. This is fine because Volley delivers
        // its response on the main thread, which cannot happen until onCreate has returned, so
        // showJSON always finds cAdapter1 to cAdapter6 set.
        loadData(getResources().getString(R.string.url) + "/rad" + "/?alt=json&max-results=100","rad");

        recyclerView1 =  findViewById(R.id.recyclerView);
        recyclerView2 =  findViewById(R.id.recyclerView2);
        recyclerView3 =  findViewById(R.id.recyclerView3);
        recyclerView4 =  findViewById(R.id.recyclerView4);
        recyclerView5 =  findViewById(R.id.recyclerView5);
        recyclerView6 =  findViewById(R.id.recyclerView6);


        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary2)));


        // Fills subPlayer, toolbar, textView and trigger, and wires trigger's click to onClicked.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        radioManager = RadioManager.with(this);


        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Marks the radio tab as current. In the listener below only the movie item leads
        // anywhere, and returning true for every item lets the tapped item show as selected.
        bottomNavigationView.setSelectedItemId(R.id.radio);
        bottomNavigationView.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.movie:
                    Intent intent1 = new Intent(RadioActivity.this, CategoryActivity.class);
                    startActivity(intent1);
                    // The activity finishes so that switching tabs does not stack screens.
                    finish();
                    break;
            }
            return true;
        });

        // Sets up row 1 as a horizontal list. Rows 2 to 6 below repeat the same setup and the same
        // click handling with their own list and adapter.
        cAdapter1 = new CategoryAdapter(catList1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(mLayoutManager);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setAdapter(cAdapter1);
        recyclerView1.addOnItemTouchListener(new RecyclerItemClickListener(RadioActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Without a connection the tap only shows a toast, leaving streamURL and the
                // player as they were.
                if (!Connectivity.isConnected(RadioActivity.this)) {
                    Toast.makeText(RadioActivity.this, "Please check internet connection", Toast.LENGTH_LONG).show();

                } else {

                    // The station name is read from the tapped item's title view and shown in the
                    // mini-player.
                    String text = ((TextView) view.findViewById(R.id.title)).getText().toString();
                    TextView textView1=view.findViewById(R.id.label);
                    String gridText = textView1.getText().toString();
                    // A label with no "~~" makes the [1] index throw
                    // ArrayIndexOutOfBoundsException. Nothing in this handler catches it.
                    String[] separated = gridText.split("~~")[1].split("~-~");
                    // the label holds the whole content, x~~stream~-~v~-~radN: the stream URL sits between "~~"
                    // and the first "~-~"
                    streamURL=separated[0];

                    textView.setText(text);
                    // The loading dialog is titled with the station name before playback is asked
                    // for, so a following LOADING event shows which station is connecting.
                    progress.setTitle(text);
                    // The mini-player stays hidden until the first station is picked, and nothing
                    // here hides it again.
                    subPlayer.setVisibility(View.VISIBLE);


                    // The result of this call arrives later through onEvent, not as a return
                    // value.
                    radioManager.playOrPause(streamURL);


                }
            }
        }));



        // Row 2 is the same as row 1, using catList2 and cAdapter2.
        cAdapter2 = new CategoryAdapter(catList2);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext());
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(mLayoutManager2);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(cAdapter2);
        recyclerView2.addOnItemTouchListener(new RecyclerItemClickListener(RadioActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!Connectivity.isConnected(RadioActivity.this)) {
                    Toast.makeText(RadioActivity.this, "Please check internet connection", Toast.LENGTH_LONG).show();

                } else {
                    String text = ((TextView) view.findViewById(R.id.title)).getText().toString();
                    TextView textView1=view.findViewById(R.id.label);
                    String gridText = textView1.getText().toString();
                    String[] separated = gridText.split("~~")[1].split("~-~");
                    streamURL=separated[0];
                    textView.setText(text);
                    progress.setTitle(text);
                    subPlayer.setVisibility(View.VISIBLE);

                    radioManager.playOrPause(streamURL);


                }
            }
        }));



        // Row 3 is the same as row 1, using catList3 and cAdapter3.
        cAdapter3 = new CategoryAdapter(catList3);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getApplicationContext());
        mLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView3.setLayoutManager(mLayoutManager3);
        recyclerView3.setItemAnimator(new DefaultItemAnimator());
        recyclerView3.setAdapter(cAdapter3);
        recyclerView3.addOnItemTouchListener(new RecyclerItemClickListener(RadioActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!Connectivity.isConnected(RadioActivity.this)) {
                    Toast.makeText(RadioActivity.this, "Please check internet connection", Toast.LENGTH_LONG).show();

                } else {
                    String text = ((TextView) view.findViewById(R.id.title)).getText().toString();
                    TextView textView1=view.findViewById(R.id.label);
                    String gridText = textView1.getText().toString();
                    String[] separated = gridText.split("~~")[1].split("~-~");
                    streamURL=separated[0];

                    textView.setText(text);
                    progress.setTitle(text);
                    subPlayer.setVisibility(View.VISIBLE);
                    radioManager.playOrPause(streamURL);
                }
            }
        }));


        // Row 4 is the same as row 1, using catList4 and cAdapter4.
        cAdapter4 = new CategoryAdapter(catList4);
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(getApplicationContext());
        mLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView4.setLayoutManager(mLayoutManager4);
        recyclerView4.setItemAnimator(new DefaultItemAnimator());
        recyclerView4.setAdapter(cAdapter4);
        recyclerView4.addOnItemTouchListener(new RecyclerItemClickListener(RadioActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!Connectivity.isConnected(RadioActivity.this)) {
                    Toast.makeText(RadioActivity.this, "Please check internet connection", Toast.LENGTH_LONG).show();

                } else {
                    String text = ((TextView) view.findViewById(R.id.title)).getText().toString();
                    TextView textView1=view.findViewById(R.id.label);
                    String gridText = textView1.getText().toString();
                    String[] separated = gridText.split("~~")[1].split("~-~");
                    streamURL=separated[0];
                    textView.setText(text);
                    progress.setTitle(text);
                    subPlayer.setVisibility(View.VISIBLE);
                    radioManager.playOrPause(streamURL);
                }
            }
        }));



        // Row 5 is the same as row 1, using catList5 and cAdapter5.
        cAdapter5 = new CategoryAdapter(catList5);
        LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(getApplicationContext());
        mLayoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView5.setLayoutManager(mLayoutManager5);
        recyclerView5.setItemAnimator(new DefaultItemAnimator());
        recyclerView5.setAdapter(cAdapter5);
        recyclerView5.addOnItemTouchListener(new RecyclerItemClickListener(RadioActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!Connectivity.isConnected(RadioActivity.this)) {
                    Toast.makeText(RadioActivity.this, "Please check internet connection", Toast.LENGTH_LONG).show();

                } else {
                    String text = ((TextView) view.findViewById(R.id.title)).getText().toString();
                    TextView textView1=view.findViewById(R.id.label);
                    String gridText = textView1.getText().toString();
                    String[] separated = gridText.split("~~")[1].split("~-~");
                    streamURL=separated[0];

                    textView.setText(text);
                    progress.setTitle(text);
                    subPlayer.setVisibility(View.VISIBLE);
                    radioManager.playOrPause(streamURL);
                }
            }
        }));



        // Row 6 is the same as row 1, using catList6 and cAdapter6.
        cAdapter6 = new CategoryAdapter(catList6);
        LinearLayoutManager mLayoutManager6 = new LinearLayoutManager(getApplicationContext());
        mLayoutManager6.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView6.setLayoutManager(mLayoutManager6);
        recyclerView6.setItemAnimator(new DefaultItemAnimator());
        recyclerView6.setAdapter(cAdapter6);
        recyclerView6.addOnItemTouchListener(new RecyclerItemClickListener(RadioActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!Connectivity.isConnected(RadioActivity.this)) {
                    Toast.makeText(RadioActivity.this, "Please check internet connection", Toast.LENGTH_LONG).show();

                } else {
                    String text = ((TextView) view.findViewById(R.id.title)).getText().toString();
                    TextView textView1=view.findViewById(R.id.label);
                    String gridText = textView1.getText().toString();
                    String[] separated = gridText.split("~~")[1].split("~-~");
                    streamURL=separated[0];

                    textView.setText(text);
                    progress.setTitle(text);
                    subPlayer.setVisibility(View.VISIBLE);
                    radioManager.playOrPause(streamURL);
                }
            }
        }));
    }
    @Override public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means onEvent is delivered only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window goes away.
        progress.dismiss();
        radioManager.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds the player each time the activity comes to the foreground.
        radioManager.bind();
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        // finish after the default back handling closes this activity.
        RadioActivity.super.onBackPressed();
        finish();
    }





    /**
     * Handles each playback status posted on EventBus. For example, "PlaybackStatus_LOADING" shows
     * the dialog and then sets the play icon. "PlaybackStatus_ERROR" toasts, dismisses the dialog
     * and sets the play icon. "PlaybackStatus_PLAYING" falls to default, which dismisses the
     * dialog, and it is the only status that sets the pause icon.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(String status) {
        switch (status) {
            case "PlaybackStatus_LOADING":
                progress.show();
                break;

            case "PlaybackStatus_ERROR":
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                progress.dismiss();
                break;

            default:
                progress.dismiss();
                break;
        }

        trigger.setImageResource(status.equals("PlaybackStatus_PLAYING") ? R.drawable.ic_pause_black : R.drawable.ic_play_arrow_black);
    }

    @OnClick(R.id.playTrigger)
    public void onClicked() {
        // Before any station is tapped, streamURL is null, TextUtils.isEmpty returns true and the
        // click is ignored.
        if (TextUtils.isEmpty(streamURL)) return;
        radioManager.playOrPause(streamURL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();

    }





    /**
     * Each call makes a new queue, stopped once the request finishes, and clears its cache, and the
     * request itself is not cached, so the feed is always fetched from the network.
     */
    private void loadData(String url, final String category) {


        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Runs on the main thread with the whole response body.
                showJSON(response,category);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any failure, network or HTTP, replaces this screen with NoConnActivity, passing
                // "pg" = "rad" so that activity knows which page failed.
                Intent intent=new Intent(RadioActivity.this,NoConnActivity.class);
                intent.putExtra("pg","rad");
                startActivity(intent);
                finish();

            }
        });
        queue.getCache().clear();
        stringRequest.setShouldCache(false);
        queue.addRequestFinishedListener(request -> queue.stop());

        queue.add(stringRequest);

    }

    /**
     * Fills the six rows from the feed text. ParseJSON stores its result in static arrays titles,
     * contents and icons, which are read by the same index i. The loop runs from the last index
     * down to 0, so with three entries it visits 2, 1, 0, and each row receives its entries in
     * reverse feed order.
     */
    private void showJSON(String json,String cat){
        try {
            ParseJSON pj = new ParseJSON(json);
            pj.parseJSON();
            for(int i=ParseJSON.titles.length-1; i>=0; i--){
                String gridText1 = ParseJSON.contents[i];
                // Example: the content "a~~u~-~v~-~rad2" keeps "u~-~v~-~rad2", which splits into
                // "u", "v" and "rad2", so the entry goes to row 2. A content with no "~~", or with
                // fewer than three "~-~" parts, throws ArrayIndexOutOfBoundsException, which is
                // caught below like a NullPointerException.
                gridText1=gridText1.split("~~")[1];
                String[] separated1 = gridText1.split("~-~");
                // The third "~-~" part picks the row. A tag other than rad1 to rad6 matches no
                // branch, and that entry is skipped.
                if(separated1[2].equals("rad1")) {
                    // The model text is built as title, ":~~:", the tag, ":~~:" and the full
                    // content. For example, title "S" with content "a~~u~-~v~-~rad1" gives
                    // "S:~~:rad1:~~:a~~u~-~v~-~rad1". Appending "" to the icon turns it into a
                    // String.
                    CategoryModel cm = new CategoryModel(ParseJSON.titles[i]+":~~:"+"rad1"+":~~:"+ParseJSON.contents[i], ParseJSON.icons[i] + "");
                    catList1.add(cm);
                }else if(separated1[2].equals("rad2")) {
                    CategoryModel cm2 = new CategoryModel(ParseJSON.titles[i]+":~~:"+"rad2"+":~~:"+ParseJSON.contents[i], ParseJSON.icons[i] + "");
                    catList2.add(cm2);
                }else if(separated1[2].equals("rad3")) {
                    CategoryModel cm3 = new CategoryModel(ParseJSON.titles[i]+":~~:"+"rad3"+":~~:"+ParseJSON.contents[i], ParseJSON.icons[i] + "");
                    catList3.add(cm3);
                }else if(separated1[2].equals("rad4")) {
                    CategoryModel cm4 = new CategoryModel(ParseJSON.titles[i]+":~~:"+"rad4"+":~~:"+ParseJSON.contents[i], ParseJSON.icons[i] + "");
                    catList4.add(cm4);
                }else if(separated1[2].equals("rad5")) {
                    CategoryModel cm5 = new CategoryModel(ParseJSON.titles[i]+":~~:"+"rad5"+":~~:"+ParseJSON.contents[i], ParseJSON.icons[i] + "");
                    catList5.add(cm5);
                }else if(separated1[2].equals("rad6")) {
                    CategoryModel cm6 = new CategoryModel(ParseJSON.titles[i]+":~~:"+"rad6"+":~~:"+ParseJSON.contents[i], ParseJSON.icons[i] + "");
                    catList6.add(cm6);
                }
            }
            // Each adapter is refreshed once, after all entries are sorted, rather than once per
            // item.
            cAdapter1.notifyDataSetChanged();
            cAdapter2.notifyDataSetChanged();
            cAdapter3.notifyDataSetChanged();
            cAdapter4.notifyDataSetChanged();
            cAdapter5.notifyDataSetChanged();
            cAdapter6.notifyDataSetChanged();

            // The spinner is swapped for the rows only when parsing completes. After a caught
            // exception both stay as they were.
            sProgressBar.setVisibility(View.INVISIBLE);
            mainLayout.setVisibility(View.VISIBLE);


        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            // Parse failures are reported with the same message as a network problem, and the
            // screen stays on the spinner.
            Toast.makeText(getApplicationContext(), "Network Connection Error", Toast.LENGTH_LONG).show();
        }
    }


}
