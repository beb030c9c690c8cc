/*
 * Employee directory: lists employees from the server, filters them as the user types and opens a
 * profile when a row is tapped. loadEmployees chooses the path. Online, it calls
 * connectAndGetApiDataVendor, whose reply replaces the list and, for an unfiltered fetch, the
 * local cache. Offline, it lists the cache through DBHelper and shows the ic banner. showEmployees
 * is the only place that sets vendorDtos, so the row a tap refers to always matches the list on
 * screen.
 */
package com.lantanix.jmd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lantanix.econnect.R;
import com.lantanix.jmd.adapter.VendorCardViewAdapter;
import com.lantanix.jmd.model.UserDto;
import com.lantanix.jmd.service.MainCategoryService;
import com.lantanix.jmd.utils.ConnectionDetector;
import com.lantanix.jmd.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The employee directory and home screen. Employees fetched without a search are kept in the
 * local cache, which is listed when there is no network.
 */
public class SearchActivity extends BaseActivity {
    ListView lst;
    RelativeLayout backre, ic;
    EditText searchBox;
    ArrayList<UserDto> vendorDtos;
    DBHelper dbHelper;
    // The search in flight, cancelled when a newer one starts so that its reply can't replace the newer list.
    private Call<List<UserDto>> searchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_search, contentFrameLayout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Marks the first drawer entry as the current screen.
        navigationView.getMenu().getItem(0).setChecked(true);
        getSupportActionBar().hide();
        dbHelper = new DBHelper(this);
        lst = (ListView) findViewById(R.id.lst);
        ic = (RelativeLayout) findViewById(R.id.ic);
        backre = (RelativeLayout) findViewById(R.id.backre);
        searchBox = (EditText) findViewById(R.id.searchBox);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As in the action items, text is sent from the third letter on; shorter text lists all.
                loadEmployees(s.length() > 2 ? s.toString() : "");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, ProfileActivity.class);
                // The position indexes vendorDtos, which showEmployees replaces together with the
                // adapter, so it points at the same employee shown in that row.
                intent.putExtra("VENDORDTO", vendorDtos.get(position));
                startActivity(intent);
            }
        });
        View.OnClickListener openDrawer = new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        };
        findViewById(R.id.back).setOnClickListener(openDrawer);
        backre.setOnClickListener(openDrawer);
        // The first load sends an empty search, which fetches everyone and refreshes the cache
        // when online.
        loadEmployees("");
    }

    private void loadEmployees(String searchText) {
        if (ConnectionDetector.isNetworkAvailable(this)) {
            connectAndGetApiDataVendor(searchText);
        } else {
            // Offline, the same search text is passed to the cache query, so filtering keeps
            // working against the last full list saved.
            ic.setVisibility(View.VISIBLE);
            showEmployees(dbHelper.getAllEmployee(searchText));
        }
    }

    private void showEmployees(List<UserDto> userDtos) {
        // The adapter and vendorDtos share this one copy, so tap positions and rows cannot drift
        // apart.
        vendorDtos = new ArrayList<>(userDtos);
        lst.setAdapter(new VendorCardViewAdapter(this, vendorDtos));
    }

    public void connectAndGetApiDataVendor(final String searchText) {
        final ProgressDialog pd = LoginActivity.showProgress(this);
        MainCategoryService service = LoginActivity.service();
        Call<List<UserDto>> call = service.getUsers("{'SearchText': '" + ActionActivity.escapeJsonValue(searchText) + "'}");
        // Cancelling makes Retrofit report the older call through onFailure, which closes that
        // call's own dialog. Each request keeps its own dialog and callback.
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = call;
        call.enqueue(new Callback<List<UserDto>>() {
            @Override
            public void onResponse(Call<List<UserDto>> call, Response<List<UserDto>> response) {
                pd.dismiss();
                List<UserDto> userDtos = response.body();
                // A reply without a body leaves both the list and the cache unchanged.
                if (userDtos != null) {
                    // Only an unfiltered reply replaces the cache: all rows are deleted, then each
                    // employee is inserted. For example, a search for "pal" that returns two
                    // people is shown on screen, but the cache keeps the full list from the last
                    // empty search.
                    if (searchText.isEmpty()) {
                        dbHelper.deleteEmployee();
                        for (UserDto userDto : userDtos) {
                            dbHelper.insert_TBLEmployee(userDto);
                        }
                    }
                    showEmployees(userDtos);
                }
            }

            @Override
            public void onFailure(Call<List<UserDto>> call, Throwable t) {
                pd.dismiss();
                Log.e("DashBoard", t.toString());
            }
        });
    }
}
