/*
 * Checks the profile screen reached from a directory search: the employee's details and photo, the
 * two feedback buttons and the back button, and the placeholder shown for an employee without a
 * loadable photo. profileOf goes through the search screen and a row click rather than opening the
 * profile directly, so the profile receives the extra that a tap sends.
 */
package com.lantanix.jmd.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantanix.econnect.R;
import com.lantanix.jmd.model.UserDto;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /** Finds the employee in the directory and opens the profile from the row. */
    ProfileActivity profileOf(String name) {
        signIn("1001", "Anita Sharma", "anita.sharma@econnect.example");
        SearchActivity home = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        type(home, R.id.searchBox, name);
        // The clicked row is position 0, so the typed name must put the wanted employee first.
        shadowOf((ListView) home.findViewById(R.id.lst)).performItemClick(0);
        return next(ProfileActivity.class);
    }

    /**
     * The photo is set some time after the screen opens, so this polls until the ImageView has a
     * drawable and then returns it.
     */
    static Drawable photoOnceLoaded(ProfileActivity profile) {
        ImageView photo = profile.findViewById(R.id.user);
        waitUntil(() -> photo.getDrawable() != null);
        return photo.getDrawable();
    }

    @Test
    public void showsTheDetailsAndPhotoAndLeadsToFeedback() {
        ProfileActivity profile = profileOf("Ravi Kumar");
        assertEquals("Ravi Kumar", text(profile, R.id.fullName));
        assertEquals("ravi.kumar@econnect.example", text(profile, R.id.emailid));
        assertEquals("Production", text(profile, R.id.dept));
        assertEquals("PR-208", text(profile, R.id.code));
        assertEquals("9800000002", text(profile, R.id.mobileno));
        // The loaded drawable must be a bitmap 64 pixels wide, the size this test expects for
        // Ravi's photo.
        assertEquals(64, ((BitmapDrawable) photoOnceLoaded(profile)).getBitmap().getWidth());

        click(profile, R.id.feedback);
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // Both the feedback button and the floating add button must open the feedback screen, and
        // the first is also checked for carrying employee 1002.
        assertEquals(Long.valueOf(1002), ((UserDto) feedback.getSerializableExtra("VENDORDTO")).getEmployeeID());
        click(profile, R.id.floatingActionButtonAdd);
        next(FeedBackActivity.class);

        click(profile, R.id.back);
        next(SearchActivity.class);
    }

    @Test
    public void showsThePlaceholderWhenNoPhotoLoads() {
        ProfileActivity profile = profileOf("Meena");
        // For Meena, the drawable must come from the userprofile placeholder resource.
        assertEquals(R.drawable.userprofile, shadowOf(photoOnceLoaded(profile)).getCreatedFromResId());
    }
}
