/*
 * Checks the navigation drawer on the signed-in screens: the titles and order of its items, which
 * item each screen marks as checked, that each item opens its screen, that logout returns to
 * sign-in with the session cleared, and that Report is hidden for an employee whose email is
 * empty.
 */
package com.lantanix.jmd.activity;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.lantanix.econnect.R;
import com.lantanix.jmd.utils.SessionManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DrawerTest extends AppTest {

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutEndsTheSession() {
        signIn("1001", "Anita Sharma", "anita.sharma@econnect.example");
        SearchActivity home = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        String titles = "";
        for (int i = 0; i < menu.size(); i++) {
            titles += menu.getItem(i).getTitle() + " ";
        }
        // The trailing space comes from the loop above, which adds one after every title.
        assertEquals("Profile Feedback Action Report Logout ", titles);
        assertTrue(menu.getItem(0).isChecked());
        assertTrue(menu.findItem(R.id.report).isVisible());

        int[] items = {R.id.profile, R.id.feedback, R.id.action, R.id.report};
        Class<?>[] screens = {SearchActivity.class, FeedBackList.class, ActionActivity.class, ReportActivity.class};
        // items and screens are parallel arrays: the i-th menu item must open the i-th screen, and
        // that screen's own drawer must mark item i as checked, so Profile at index 0 maps to
        // SearchActivity.
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            BaseActivity screen = (BaseActivity) next(screens[i].asSubclass(BaseActivity.class));
            Menu own = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
            assertTrue(screens[i].getSimpleName(), own.getItem(i).isChecked());
        }

        menu.performIdentifierAction(R.id.logout, 0);
        next(LoginActivity.class);
        SessionManager session = new SessionManager(app);
        assertFalse(session.isLoggedIn());
        // After logout, the stored credentials must no longer hold an employee id.
        assertNull(session.getUserCredetial().get("EmployeeID"));
    }

    @Test
    public void reportIsHiddenForAnEmployeeWithoutEmail() {
        // Signs in with an empty email, the case that must hide the Report item.
        signIn("1003", "Meena Iyer", "");
        SearchActivity home = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.report).isVisible());
    }
}
