/*
 * Shows the signed-in employee's action items in a list, searches them as the user types, and
 * opens a detail screen for a tapped item. Both the first load and each search go through
 * connectAndGetApiDataActionItems, which posts a payload holding the employee ID and search text
 * and swaps in a new adapter when a list arrives. The newest request cancels the one before it,
 * and the list field and the adapter are always replaced together so that list positions match.
 */
package com.lantanix.jmd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActionActivity extends BaseActivity {
    ConnectionDetector connectionDetector = new ConnectionDetector();
    FloatingActionButton fab;
    HashMap<String, String> currentUser;
    ListView lst;
    RelativeLayout backre,ic;
    EditText searchBox;
    ActionCardViewAdapter actionCardViewAdapter;
    ArrayList<FeedBackDto> feedBackDtos;

    private SessionManager session;
    /**
     * Read once when the class loads, so changing the system property later does not change the
     * server.
     */
    public static final String BASE_URL = System.getProperty(MainCategoryService.SERVER_PROPERTY, "https://api.example/");
    /**
     * Static, so it is built on the first request and then shared by every instance of this
     * screen.
     */
    private static Retrofit retrofit = null;
    // The search in flight, cancelled when a newer one starts so that its reply can't replace the newer list.
    private Call<List<FeedBackDto>> searchCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_action, contentFrameLayout);


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu m = navigationView.getMenu();
        // Index 2 is the drawer entry for this screen, so it is shown as checked.
        MenuItem fn = m.getItem(2);
        fn.setChecked(true);
        getSupportActionBar().hide();
        session = new SessionManager(ActionActivity.this);
        // The "EmployeeID" entry of this map goes into every request and into the adapter.
        currentUser = session.getUserCredetial();
        lst = (ListView) findViewById(R.id.lst);
        ic = (RelativeLayout) findViewById(R.id.ic);
        final ImageView img = (ImageView) findViewById(R.id.back);
        ImageView add = (ImageView) findViewById(R.id.add);
        backre = (RelativeLayout) findViewById(R.id.backre);
        searchBox = (EditText) findViewById(R.id.searchBox);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search needs at least three characters: "abc" searches for "abc", while "ab"
                // or clearing the box reloads the full list through an empty search.
                if(s.length() > 2) {
                    if (ConnectionDetector.isNetworkAvailable(ActionActivity.this)) {

                        connectAndGetApiDataActionItems(s.toString());
                    }
                    else {

                        ic.setVisibility(View.VISIBLE);
                    }

                }
                else {

                    // Unlike the branch above, this path does not check the network before making
                    // the request.
                    connectAndGetApiDataActionItems("");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("MissingPermission")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(ActionActivity.this, ActionItemActivity.class);
                // Uses the same list that was handed to the current adapter, so the tapped
                // position points to the item the user sees.
                i.putExtra("ACTIONITEM", feedBackDtos.get(position));
                startActivity(i);


            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Clearing the box fires the text watcher, which already sends an empty search.
                // The call below then cancels that request and sends its own.
                searchBox.setText("");
                connectAndGetApiDataActionItems("");
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        backre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // When there is no connection at startup, no request is made and the ic view is shown.
        if (ConnectionDetector.isNetworkAvailable(this)) {

            connectAndGetApiDataActionItems("");

        }
        else {

            ic.setVisibility(View.VISIBLE);
        }
    }

    // Escapes backslashes and single quotes so user text cannot break out of the single-quoted payload value
    static String escapeJsonValue(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first, so the backslashes added in front of quotes are not
        // doubled. For example, o'k becomes o\'k.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public void connectAndGetApiDataActionItems(String searchCriteria) {
        // Each request opens its own dialog, and only that request's callback dismisses it.
        final ProgressDialog pd = new ProgressDialog(ActionActivity.this);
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
        // For EmployeeID 7 and search text ab, the payload is {'EmployeeID':'7', 'SearchText':
        // 'ab'}.
        String encoded = "{'EmployeeID':'" + currentUser.get("EmployeeID") + "', 'SearchText': '" + escapeJsonValue(searchCriteria) + "'}";


        Call<List<FeedBackDto>> call = service.getActionList(encoded);
        // Retrofit sends a cancelled call to onFailure, which still dismisses that call's own
        // dialog.
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = call;


        call.enqueue(new Callback<List<FeedBackDto>>() {
            @Override
            public void onResponse(Call<List<FeedBackDto>> call, Response<List<FeedBackDto>> response) {
                pd.dismiss();
                // The body is null when the server answers with an error status, so that case is
                // handled like a missing list.
                List<FeedBackDto> actionItems = response.body();


                // A null response keeps the previous list and adapter; an empty search result
                // empties the list.
                if (actionItems != null) {
                    feedBackDtos = new ArrayList<>();
                    feedBackDtos.addAll(actionItems);
                    // A new adapter is built on each reply instead of updating the old one, which
                    // keeps the adapter and the list field in step.
                    actionCardViewAdapter = new ActionCardViewAdapter(
                            ActionActivity.this, feedBackDtos, currentUser.get("EmployeeID").toString());

                    lst.setAdapter(actionCardViewAdapter);
                }


            }

            @Override
            public void onFailure(Call<List<FeedBackDto>> call, Throwable t) {

                pd.dismiss();
                // The error is only logged, and whatever list was showing stays on screen.
                Log.e("DashBoard", t.toString());

            }
        });


    }


}
