/*
 * Exercises the employee directory: the search screen's list and how typed text narrows it,
 * opening a profile from a row, the offline list drawn from stored employees, the adapter's name
 * filter and row recycling, and the DBHelper employee table. Each test either signs in and opens
 * the screen or builds the adapter itself, then reads results back through a ListView's adapter.
 * names turns that adapter into one semicolon-joined string, so a whole list is compared in one
 * assertion.
 */
package com.lantanix.jmd.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantanix.econnect.R;
import com.lantanix.jmd.adapter.VendorCardViewAdapter;
import com.lantanix.jmd.model.UserDto;
import com.lantanix.jmd.utils.DBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DirectoryTest extends AppTest {

    /**
     * Joins every adapter item's full name, each followed by a semicolon, so Anita and Ravi give
     * "Anita Sharma;Ravi Kumar;" and an empty adapter gives an empty string. It casts each item to
     * UserDto, so it suits only adapters holding those.
     */
    static String names(ListView list) {
        String names = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names += ((UserDto) list.getAdapter().getItem(i)).getFullName() + ";";
        }
        return names;
    }

    /**
     * Opens the search screen after a sign-in as employee 1001; the other tests use it as their
     * starting point.
     */
    SearchActivity home() {
        signIn("1001", "Anita Sharma", "anita.sharma@econnect.example");
        return open(SearchActivity.class, new Intent(app, SearchActivity.class));
    }

    @Test
    public void searchNarrowsTheListAndARowOpensTheProfile() {
        SearchActivity home = home();
        ListView list = home.findViewById(R.id.lst);
        assertEquals("Anita Sharma;Ravi Kumar;Meena Iyer;Arjun Rao;", names(list));
        type(home, R.id.searchBox, "RA");
        assertEquals(4, list.getAdapter().getCount());
        // A longer query must narrow the list to Arjun Rao alone, which puts his row at position 0
        // for the click below.
        type(home, R.id.searchBox, "RAO");
        assertEquals("Arjun Rao;", names(list));

        shadowOf(list).performItemClick(0);
        // The click is checked through the started intent: the row's UserDto travels as the
        // serializable VENDORDTO extra, and its id 1004 ties it to Arjun Rao's row.
        UserDto shown = (UserDto) shadowOf(app).peekNextStartedActivity().getSerializableExtra("VENDORDTO");
        assertEquals(Long.valueOf(1004), shown.getEmployeeID());
        next(ProfileActivity.class);
    }

    @Test
    public void offlineTheCachedEmployeesAreListed() {
        home();
        // The screen is opened again after going offline, so its four names must come from what
        // was stored while online.
        goOffline();
        SearchActivity offline = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        ListView list = offline.findViewById(R.id.lst);
        assertEquals("Anita Sharma;Ravi Kumar;Meena Iyer;Arjun Rao;", names(list));
        Rect listArea = new Rect(), noticeArea = new Rect();
        // getGlobalVisibleRect returns false for a view that is not on screen, and a child count
        // above zero means rows were actually laid out, not just that the adapter has items.
        assertTrue("list hidden", list.getGlobalVisibleRect(listArea) && list.getChildCount() > 0);
        View notice = offline.findViewById(R.id.ic);
        // The offline notice may be hidden, but if it is shown, its on-screen area must not
        // overlap the list's.
        assertFalse("list covered", notice.getGlobalVisibleRect(noticeArea) && Rect.intersects(listArea, noticeArea));
    }

    @Test
    public void nameFilterMatchesAnyCaseAndHandsBackFullNames() {
        ArrayList<UserDto> users = new ArrayList<>(Arrays.asList(
                new UserDto(1L, "", "", "Anita Sharma", "", "", "", ""),
                new UserDto(2L, "", "", "Ryan Dsouza", "", "", "", ""),
                new UserDto(3L, "", "", "Meena Iyer", "", "", "", "")));
        VendorCardViewAdapter adapter = new VendorCardViewAdapter(app, users);
        Filter filter = adapter.getFilter();
        // "AN" matches Anita Sharma and Ryan Dsouza regardless of case, but not Meena Iyer, so two
        // items remain and Ryan is the second.
        filter.filter("AN");
        // Android's Filter works off the calling thread and publishes its results later, so the
        // test polls for the count rather than asserting at once.
        waitUntil(() -> adapter.getCount() == 2);
        assertEquals("Ryan Dsouza", filter.convertResultToString(adapter.getItem(1)));
        // No name contains "zz"; the count must move off 2 and settle on 3, so a filter that
        // matches nothing shows the whole list rather than an empty one.
        filter.filter("zz");
        waitUntil(() -> adapter.getCount() != 2);
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void aRecycledRowShowsItsOwnEmployeesPhoto() {
        // Makes Robolectric run AsyncTask work immediately on the submitting thread, so any
        // background load started for a row finishes within the calls below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UserDto ravi = new UserDto(1002L, "", "", "Ravi Kumar", "", "", "", "");
        ravi.setImagepath("photos/ravi.png");
        VendorCardViewAdapter adapter = new VendorCardViewAdapter(app, new ArrayList<>(Arrays.asList(
                ravi, new UserDto(1003L, "", "", "Meena Iyer", "", "", "", ""))));
        ListView list = new ListView(app);
        // Row 0 (Ravi, who has a photo path) is built first and its view is passed back as
        // convertView for row 1 (Meena, who has none), as a ListView does when it recycles rows.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        // Idling the main looper runs callbacks that are still posted, so a late result meant for
        // Ravi's row would arrive before the check.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = row.findViewById(R.id.user_profile_photo);
        // The recycled row must show the userprofile placeholder, not Ravi's photo.
        assertEquals(R.drawable.userprofile, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void employeeCacheStoresReadsAndClears() {
        DBHelper db = new DBHelper(app);
        UserDto user = new UserDto(1042L, "U1042", "kiran", "Kiran Das", "kiran@econnect.example", "Group", "Tyres", "en-IN");
        user.setMoblieNumber("9800000042");
        db.insert_TBLEmployee(user);
        // The same user is inserted twice, yet only one row may come back, so the table keeps one
        // entry per employee.
        db.insert_TBLEmployee(user);
        List<UserDto> cached = db.getAllEmployee("");
        assertEquals(1, cached.size());
        assertEquals(Long.valueOf(1042), cached.get(0).getEmployeeID());
        // Each stored field must round-trip, including the mobile number, which is set through its
        // own setter rather than the constructor.
        assertEquals("Group", cached.get(0).getGroupCompany());
        assertEquals("en-IN", cached.get(0).getDefaultLocale());
        assertEquals("9800000042", cached.get(0).getMoblieNumber());
        db.deleteEmployee();
        assertEquals(0, db.getAllEmployee("").size());
        db.insert_TBLEmployee(user);
        // An upgrade from version 1 to 2 must leave no employees behind, so cached rows are
        // dropped rather than carried over.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getAllEmployee("").size());
    }
}
