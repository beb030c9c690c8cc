package com.lantanix.jmd.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The feedback the signed-in employee has recorded.
 */
public class FeedBackList extends BaseActivity {
    public static final String BASE_URL = System.getProperty(MainCategoryService.SERVER_PROPERTY, "https://portal.example/");
    private static Retrofit retrofit = null;

    ListView lst;
    RelativeLayout backre, ic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_feed_back_list, contentFrameLayout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.getMenu().getItem(1).setChecked(true);
        getSupportActionBar().hide();
        lst = (ListView) findViewById(R.id.lst);
        ic = (RelativeLayout) findViewById(R.id.ic);
        backre = (RelativeLayout) findViewById(R.id.backre);
        View.OnClickListener openDrawer = new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        };
        findViewById(R.id.back).setOnClickListener(openDrawer);
        backre.setOnClickListener(openDrawer);

        if (ConnectionDetector.isNetworkAvailable(this)) {
            connectAndGetApiData();
        } else {
            ic.setVisibility(View.VISIBLE);
        }
    }

    public void connectAndGetApiData() {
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
        Call<List<FeedBackDto>> call = service.getFeedBackList("{'EmployeeID':'" + currentUser.get("EmployeeID") + "'}");
        call.enqueue(new Callback<List<FeedBackDto>>() {
            @Override
            public void onResponse(Call<List<FeedBackDto>> call, Response<List<FeedBackDto>> response) {
                pd.dismiss();
                List<FeedBackDto> feedBackDtos = response.body();
                if (feedBackDtos != null) {
                    lst.setAdapter(new ActionCardViewAdapter(FeedBackList.this, feedBackDtos, currentUser.get("EmployeeID")));
                }
            }

            @Override
            public void onFailure(Call<List<FeedBackDto>> call, Throwable t) {
                pd.dismiss();
                Log.e("DashBoard", t.toString());
            }
        });
    }
}
