/*
 * Lists the current user's action items inside the drawer layout supplied by BaseActivity.
 * onCreate inflates this screen into the base content frame and checks the navigation item at
 * index 3. It then reads the logged-in user from SessionManager. With network it requests items
 * with empty search text and an empty EmpFromID; without network it shows the ic view instead.
 * connectAndGetApiDataActionItems sends the query through a lazily built Retrofit client and, on a
 * non-null body, replaces the list adapter with an ActionCardViewAdapter.
 */
package com.lantanix.jmd.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lantanix.econnect.R;
import com.lantanix.jmd.adapter.ActionCardViewAdapter;
import com.lantanix.jmd.model.FeedBackDto;
import com.lantanix.jmd.service.MainCategoryService;
import com.lantanix.jmd.utils.ConnectionDetector;
import com.lantanix.jmd.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportActivity extends BaseActivity {
    /**
     * Read once when the class loads, so a later change to the server property does not reach this
     * client.
     */
    public static final String BASE_URL = System.getProperty(MainCategoryService.SERVER_PROPERTY, "https://portal.example/");
    /**
     * Built on the first request and then kept for every instance of this activity.
     */
    private static Retrofit retrofit = null;
    private SessionManager session;
    HashMap<String, String> currentUser;
    RelativeLayout ic,backre;
    ListView lst;
    ActionCardViewAdapter reportViewAdapter;
    ConnectionDetector connectionDetector = new ConnectionDetector();
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // This screen's layout goes into the frame from BaseActivity's layout, so the navigation
        // view looked up next comes from that base layout.
        getLayoutInflater().inflate(R.layout.activity_report, contentFrameLayout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu menuNav = navigationView.getMenu();
        MenuItem nav_item3 = menuNav.getItem(3);
        nav_item3.setChecked(true);

        ActionBar actionBar = getSupportActionBar();

        actionBar.hide();

        session = new SessionManager(ReportActivity.this);
        currentUser = session.getUserCredetial();

        ic = (RelativeLayout) findViewById(R.id.ic);
        lst = (ListView) findViewById(R.id.lst);
        backre = (RelativeLayout) findViewById(R.id.backre);
        ImageView imageView = (ImageView) findViewById(R.id.back);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout comes from BaseActivity; both the back image and its surrounding
                // area open the drawer from the left instead of leaving the screen.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        backre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        if (ConnectionDetector.isNetworkAvailable(this)) {
            connectAndGetApiDataActionItems("", "");
        } else {
            // Offline, only the ic view is shown and no request is made.
            ic.setVisibility(View.VISIBLE);
        }
    }



    public void connectAndGetApiDataActionItems(String Search,String EmpFromID) {

        // Each call shows its own spinner dialog, which both callbacks dismiss.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("please wait.........");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        pd.setIndeterminate(false);
        pd.show();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        MainCategoryService service = retrofit.create(MainCategoryService.class);

        // The query is a single-quoted JSON-like string: for employee E7 and empty arguments it
        // reads {'EmployeeID':'E7', 'EmpFromID':'', 'SearchText': ''}. Both arguments are inserted
        // as given.
        Call<List<FeedBackDto>> actionItemCall = service.getActionList("{'EmployeeID':'"+currentUser.get("EmployeeID")+"', 'EmpFromID':'"+EmpFromID+"', 'SearchText': '"+Search+"'}");
        actionItemCall.enqueue(new retrofit2.Callback<List<FeedBackDto>>() {
            @Override
            public void onResponse(Call<List<FeedBackDto>> call, Response<List<FeedBackDto>> response) {
                pd.dismiss();
                // A null body, as on an error status, only dismisses the dialog and leaves the
                // list as it was.
                List<FeedBackDto> actionItems = response.body();
                if(actionItems!=null)
                {
                    // The logged-in employee ID is handed to the adapter along with the items.
                    reportViewAdapter = new ActionCardViewAdapter(ReportActivity.this, actionItems, currentUser.get("EmployeeID"));
                    lst.setAdapter(reportViewAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<FeedBackDto>> call, Throwable t) {
                pd.dismiss();
                // Network and parsing failures are only logged under the tag DashBoard.
                Log.e("DashBoard", t.toString());
            }
        });
    }
}
