/*
 * Hosts a navigation drawer tied to a toolbar toggle; menu items start the feedback list, action,
 * search or report screens, or log out through SessionManager. The report entry is hidden when the
 * session's Email is empty. finish and startActivity are overridden to run transition hooks
 * afterwards that subclasses can override.
 */
package com.lantanix.jmd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lantanix.econnect.R;
import com.lantanix.jmd.utils.SessionManager;

import java.util.HashMap;

public class BaseActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    HashMap<String, String> currentUser;
    Toolbar toolbar;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        session = new SessionManager(this);
        currentUser = session.getUserCredetial();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's indicator; its state is synced in
        // onPostCreate.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // The first menu item is marked checked on every create, whichever screen is shown.
        navigationView.getMenu().getItem(0).setChecked(true);

        // Reads the "Email" entry from the session map; an empty string hides the report item.
        if(currentUser.get("Email").equals("")){
            navigationView.getMenu().findItem(R.id.report).setVisible(false);
        }
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.feedback:
                        Intent intent = new Intent(getApplicationContext(), FeedBackList.class);
                        startActivity(intent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.logout:
                        // Drawer is closed after logout as for the other items; what logoutUser
                        // does next is up to SessionManager.
                        session.logoutUser();
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.action:
                        Intent action = new Intent(getApplicationContext(), ActionActivity.class);
                        startActivity(action);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.profile:
                        Intent profile = new Intent(getApplicationContext(), SearchActivity.class);
                        startActivity(profile);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.report:
                        Intent report = new Intent(getApplicationContext(), ReportActivity.class);
                        startActivity(report);
                        drawerLayout.closeDrawers();
                        break;
                }
                // Returning false means NavigationView does not show the tapped item as selected.
                return false;
            }
        });

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restore makes the toggle's indicator match whether the drawer is
        // open or closed.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit hook runs after every finish, including those made by subclasses.
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The enter hook runs after every start request made through this activity.
        overridePendingTransitionEnter();
    }

    /**
     * Hook for an "Enter" transition; does nothing here.
     */
    protected void overridePendingTransitionEnter() {
    }

    /**
     * Hook for an "Exit" transition; does nothing here.
     */
    protected void overridePendingTransitionExit() {
    }
}
