/*
 * Bundles helpers that act on behalf of one Activity: sharing the app's store listing through a
 * chooser, firing a one-off GET whose body is only logged, and wiring the navigation drawer. The
 * Context and Activity passed to the constructor are kept and used by every later call.
 * setUpDrawer looks views up in the Activity, so it needs the Activity's content view to be set
 * first.
 */
package garnotec.hindi.old.classic.songs.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;

import garnotec.hindi.old.classic.songs.R;

public class AppBase
{
    private Context context;
    private Activity activity;

    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;

    /**
     * Both references are held for the object's lifetime; nothing here replaces them.
     */
    public AppBase(Context ctx, Activity act) {
        context = ctx;
        activity = act;
    }

    public void shareApp() {
        // The store link is built from the running package name, so it always points at the
        // installed app's listing.
        String appUrl = "http://play.google.com/store/apps/details?id="+context.getPackageName();
        String appName = context.getResources().getString(R.string.app_name);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The subject carries the localized app name and the text carries only the link; receivers
        // that ignore the subject still get the link.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName+" (Open it in Google Play Store to Download the Application)");
        sendIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
        // createChooser makes the system show a picker every time instead of reusing a default
        // share target.
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Each call builds its own request queue, stopped once its one GET finishes.
     */
    public void loadData(String url, final String cmd) {
        // A fresh queue starts its own worker threads, which is why the queue is stopped after its
        // request finishes.
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);

        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response body is only logged under tag "URL"; nothing is stored or handed
                // back to the caller.
                Log.e("URL", "" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The application context is used for the toast.
                Toast.makeText(context.getApplicationContext(), "Network Connection Error", Toast.LENGTH_LONG).show();
            }
        });
        // add it to the RequestQueue
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());
        // The finished listener is registered before the request is queued, so it fires for this
        // request whether it succeeds or fails.
        mRequestQueue.add(mStringRequest);
    }

    public void setUpDrawer() {
        drawerLayout = activity.findViewById(R.id.drawer_layout);
        // The two string resources are the accessibility descriptions for the open and close
        // actions of the toggle.
        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState aligns the toggle's indicator with the drawer's current open or closed state;
        // without it the icon can show the wrong state until the drawer first moves.
        drawerToggle.syncState();
        NavigationView navigationView = activity.findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Only the home item is handled; every other item falls through to return true.
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
                        drawer.closeDrawer(GravityCompat.START);
                        // Returning false closes the drawer but leaves the item unmarked as
                        // selected.
                        return false;
                }
                // Returning true marks the tapped item as selected, and the drawer stays open
                // because nothing closes it here.
                return true;
            }
        });
    }
}
