/*
 * Base class for the screen tests. Before every test it points the app at a StubServer started
 * once per JVM, resets that server and grants the SMS permission. Its helpers open screens with
 * Robolectric and follow the intents the app starts. After each action they wait until every
 * progress dialog is closed, because each screen keeps a dialog up until its Retrofit reply has
 * been handled.
 */
package com.lantanix.jmd.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lantanix.econnect.R;
import com.lantanix.jmd.service.MainCategoryService;
import com.lantanix.jmd.utils.SessionManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import econnect.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric against the server stand-in, reset for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so that one server serves every test in the run.
     */
    static StubServer server;
    Application app;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // The property is set before any screen loads LoginActivity, whose BASE_URL reads it
            // once.
            server = new StubServer(0, Paths.get("stubs/server"));
            System.setProperty(MainCategoryService.SERVER_PROPERTY, server.url());
        }
        // Resetting the data makes each test start from the same server state, whatever earlier
        // tests saved.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // With the permission granted, the login screen does not show the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
    }

    void signIn(String employeeID, String fullName, String email) {
        // Only the employee ID, name and email are filled in; the other session fields are empty
        // strings.
        new SessionManager(app).setUserSessionData(employeeID, "", "", fullName, email, "", "", "", "", "");
    }

    /**
     * Polls for up to 10 seconds and fails with "timed out" after that.
     */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Running the main looper lets Retrofit deliver callbacks posted to the main thread,
            // and those callbacks close the dialogs.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Every screen shows a progress dialog for each call and dismisses it when the reply is in. */
    static void waitForReplies() {
        // If no dialog is showing, this returns on the first check.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitForReplies();
        return activity;
    }

    /** The screen the app started last, opened as the app opens it. */
    <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Checks that the started screen is the expected class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Reusing the app's own intent carries its extras, such as ACTIONITEM, over to the opened
        // screen.
        return open(screen, intent);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        waitForReplies();
    }

    void goOffline() {
        // With no active network, ConnectionDetector.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the owner field and picks the first name its drop-down offers. */
    static String pick(Activity activity, String typed) {
        // As on a phone, the screen in front is visible and has the focus.
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.dispatchAppVisibility(true);
        window.windowFocusChanged(true);
        AutoCompleteTextView owner = activity.findViewById(R.id.userTextView);
        owner.requestFocus();
        owner.setText(typed);
        // The drop-down only opens once the window is visible and focused, and only after the
        // suggestions have arrived.
        waitUntil(owner::isPopupShowing);
        owner.setListSelection(0);
        // Completing replaces the typed text with the chosen name, and that name is returned.
        owner.performCompletion();
        return owner.getText().toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        waitForReplies();
    }
}
