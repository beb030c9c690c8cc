package com.lantanix.jmd.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lantanix.econnect.R;

/**
 * Hosts the SaveFeedBack fragment, which reads the extra VENDORDTO from this activity's intent.
 */
public class FeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        getSupportActionBar().hide();
    }
}
