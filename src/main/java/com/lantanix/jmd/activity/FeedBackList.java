/*
 * Lists the feedback recorded for the signed-in employee, inside the drawer layout that
 * BaseActivity supplies. onCreate fills BaseActivity's content frame, wires the menu buttons to
 * the drawer and starts the fetch only when a network is connected. The reply arrives on a
 * Retrofit callback that closes the wait dialog and sets the adapter, so the list stays empty
 * until then.
 */
package com.lantanix.jmd.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lantanix.econnect.R;
import com.lantanix.jmd.adapter.ActionCardViewAdapter;
import com.lantanix.jmd.model.FeedBackDto;
import com.lantanix.jmd.service.MainCategoryService;
import com.lantanix.jmd.utils.ConnectionDetector;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The feedback the signed-in employee has recorded.
 */
public class FeedBackList extends BaseActivity {
    ListView lst;
    RelativeLayout backre, ic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content_frame, nav_view, drawerLayout and currentUser are not declared here and come
        // from BaseActivity.
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_feed_back_list, contentFrameLayout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Marks the second drawer entry as the current screen.
        navigationView.getMenu().getItem(1).setChecked(true);
        getSupportActionBar().hide();
        lst = (ListView) findViewById(R.id.lst);
        ic = (RelativeLayout) findViewById(R.id.ic);
        backre = (RelativeLayout) findViewById(R.id.backre);
        // One listener serves both the back icon and its surrounding layout, so either one opens
        // the drawer.
        View.OnClickListener openDrawer = new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        };
        findViewById(R.id.back).setOnClickListener(openDrawer);
        backre.setOnClickListener(openDrawer);

        // Offline, only the ic banner is shown and no request is made, so the list stays empty.
        if (ConnectionDetector.isNetworkAvailable(this)) {
            connectAndGetApiData();
        } else {
            ic.setVisibility(View.VISIBLE);
        }
    }

    public void connectAndGetApiData() {
        final ProgressDialog pd = LoginActivity.showProgress(this);
        MainCategoryService service = LoginActivity.service();
        // The JSON body is built by joining strings around the EmployeeID held in the signed-in
        // session.
        Call<List<FeedBackDto>> call = service.getFeedBackList("{'EmployeeID':'" + currentUser.get("EmployeeID") + "'}");
        call.enqueue(new Callback<List<FeedBackDto>>() {
            @Override
            public void onResponse(Call<List<FeedBackDto>> call, Response<List<FeedBackDto>> response) {
                pd.dismiss();
                List<FeedBackDto> feedBackDtos = response.body();
                // A reply with no body, such as an error status, leaves the list unchanged.
                if (feedBackDtos != null) {
                    lst.setAdapter(new ActionCardViewAdapter(FeedBackList.this, feedBackDtos, currentUser.get("EmployeeID")));
                }
            }

            @Override
            public void onFailure(Call<List<FeedBackDto>> call, Throwable t) {
                pd.dismiss();
                // A failed call is only logged, and the user sees the empty list.
                Log.e("DashBoard", t.toString());
            }
        });
    }
}
