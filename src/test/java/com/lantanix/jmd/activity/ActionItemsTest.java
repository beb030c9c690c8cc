/*
 * Robolectric tests of the action item screens, run against the StubServer data, which AppTest
 * resets before each test. The tests cover the list and its search, opening an item by tapping its
 * row, saving a new status and owner, the owner lock once an item has passed its first status,
 * rating a closed item, refused saves and the report. The tests log in by writing a session
 * directly and then read results back from the list adapters, the history adapter and toasts.
 */
package com.lantanix.jmd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hsalf.smilerating.SmileRating;
import com.lantanix.econnect.R;
import com.lantanix.jmd.model.ActionItemHistory;
import com.lantanix.jmd.model.FeedBackDto;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ActionItemsTest extends AppTest {

    /**
     * Stores a session for the given employee, then opens the action list and waits until its
     * first reply is in.
     */
    ActionActivity actionsOf(String employeeID, String fullName) {
        signIn(employeeID, fullName, "someone@econnect.example");
        return open(ActionActivity.class, new Intent(app, ActionActivity.class));
    }

    /**
     * Joins the action numbers of every row in the screen's list, each followed by ";". An empty
     * list gives "", and three rows give, for example, "AI-3;AI-2;AI-1;".
     */
    static String numbers(BaseActivity screen) {
        ListView list = screen.findViewById(R.id.lst);
        String numbers = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            numbers += ((FeedBackDto) list.getAdapter().getItem(i)).getActionNo() + ";";
        }
        return numbers;
    }

    /** Anita's action item at that row of her list, opened as a tap on the row opens it. */
    ActionItemActivity anitasItem(int position) {
        ActionActivity actions = actionsOf("1001", "Anita Sharma");
        shadowOf((ListView) actions.findViewById(R.id.lst)).performItemClick(position);
        return next(ActionItemActivity.class);
    }

    @Test
    public void theListSearchesFromTheThirdLetterAndARowOpensTheItem() {
        ActionActivity actions = actionsOf("1001", "Anita Sharma");
        // The server data gives Anita three items, listed in this order.
        assertEquals("AI-3;AI-2;AI-1;", numbers(actions));
        // Two letters are not sent as a search, so the full list remains.
        type(actions, R.id.searchBox, "pa");
        assertEquals("AI-3;AI-2;AI-1;", numbers(actions));
        type(actions, R.id.searchBox, "pallet");
        assertEquals("AI-2;", numbers(actions));
        // The search text contains an apostrophe, the same character that wraps values in the
        // request bodies.
        type(actions, R.id.searchBox, "team's");
        assertEquals("AI-3;", numbers(actions));
        type(actions, R.id.searchBox, "no such item");
        assertEquals("", numbers(actions));
        // The add button clears the search box, and the full list comes back.
        click(actions, R.id.add);
        assertEquals("", text(actions, R.id.searchBox));
        assertEquals("AI-3;AI-2;AI-1;", numbers(actions));

        // Row 1 is AI-2; its details are checked on the opened item.
        shadowOf((ListView) actions.findViewById(R.id.lst)).performItemClick(1);
        ActionItemActivity item = next(ActionItemActivity.class);
        assertEquals("Keep the store exit clear", text(item, R.id.message));
        assertEquals("Meena Iyer", text(item, R.id.givenby));
        assertEquals("Ravi Kumar", text(item, R.id.aiowner));

        // Offline, a newly opened list shows the ic banner.
        goOffline();
        ActionActivity offline = open(ActionActivity.class, new Intent(app, ActionActivity.class));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ic).getVisibility());
    }

    @Test
    public void theOwnerSavesANewStatusAndOwnerSeenInTheListAndHistory() {
        // Row 2 is AI-1, which starts at the "Begin" status.
        ActionItemActivity item = anitasItem(2);
        Spinner statuses = item.findViewById(R.id.status_spinner);
        assertEquals("Begin", statuses.getSelectedItem().toString());
        assertEquals("Ravi Kumar", pick(item, "rav"));
        // Index 1 of the status spinner is saved as "In Progress", as Ravi's list shows below.
        statuses.setSelection(1);
        type(item, R.id.comment, "Plan drafted");
        click(item, R.id.actionButton);
        // A successful save returns to the action list.
        next(ActionActivity.class);

        // The new owner now sees AI-1 in the third row of his own list, with flag "O".
        ActionActivity ravis = actionsOf("1002", "Ravi Kumar");
        FeedBackDto moved = (FeedBackDto) ((ListView) ravis.findViewById(R.id.lst)).getAdapter().getItem(2);
        assertEquals("AI-1", moved.getActionNo());
        assertEquals("O", moved.getActionFlag());
        assertEquals("In Progress", moved.getnActionStatus());

        shadowOf((ListView) ravis.findViewById(R.id.lst)).performItemClick(2);
        ListView history = next(ActionItemActivity.class).findViewById(R.id.lst);
        // The first history row is the change just saved, recorded as made by Anita.
        ActionItemHistory change = (ActionItemHistory) history.getAdapter().getItem(0);
        assertEquals("Plan drafted", change.getActionItemComment());
        assertEquals("Ravi Kumar", change.getAIOwner());
        assertEquals("Anita Sharma", change.getInsertedBy());
    }

    @Test
    public void pastTheBeginningTheOwnerIsLockedToTheEmployee() {
        // Row 0 is AI-3, already "In Progress", so the owner field is disabled and holds the
        // signed-in employee.
        ActionItemActivity item = anitasItem(0);
        AutoCompleteTextView owner = item.findViewById(R.id.userTextView);
        assertFalse(owner.isEnabled());
        assertEquals("Anita Sharma", owner.getText().toString());
        Spinner statuses = item.findViewById(R.id.status_spinner);
        assertEquals("In Progress", statuses.getSelectedItem().toString());
        // Index 2 is stored as the status code "C".
        statuses.setSelection(2);
        click(item, R.id.actionButton);
        next(ActionActivity.class);

        FeedBackDto saved = (FeedBackDto) ((ListView) actionsOf("1001", "Anita Sharma").findViewById(R.id.lst)).getAdapter().getItem(0);
        assertEquals("O", saved.getActionFlag());
        assertEquals("C", saved.getActionStatus());
    }

    @Test
    public void aClosedItemIsRatedOnlyWithACommentAndThenShowsItsRating() {
        // Row 1 is AI-2, which is closed, so the rating button shows and the status section is
        // hidden.
        ActionItemActivity item = anitasItem(1);
        assertEquals(View.VISIBLE, item.findViewById(R.id.ratingbtn).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.statuslnr).getVisibility());
        SmileRating smiles = item.findViewById(R.id.smile_rating);
        // The faces are children of the SmileRating, and GOOD - 1 is the index of the GOOD face.
        smiles.getChildAt(SmileRating.GOOD - 1).performClick();
        click(item, R.id.ratenow);
        // A rating without a comment is not saved, and no screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        type(item, R.id.rating_com, "Exit is clear now");
        click(item, R.id.ratenow);
        next(ActionActivity.class);

        // Reopening the item shows the stored rating instead of the rating button.
        ActionItemActivity rated = anitasItem(1);
        assertEquals(View.GONE, rated.findViewById(R.id.ratingbtn).getVisibility());
        assertEquals(View.VISIBLE, rated.findViewById(R.id.ratinglnr).getVisibility());
        SmileRating shown = rated.findViewById(R.id.smile_rating);
        // The chosen face is drawn with white text.
        assertEquals(Color.WHITE, ((TextView) shown.getChildAt(SmileRating.GOOD - 1)).getCurrentTextColor());
    }

    @Test
    public void aSaveThatTheServerRefusesOrThatLacksAStatusIsNotShownAsSaved() {
        ListView list = actionsOf("1001", "Anita Sharma").findViewById(R.id.lst);
        FeedBackDto owned = (FeedBackDto) list.getAdapter().getItem(0);
        FeedBackDto closed = (FeedBackDto) list.getAdapter().getItem(1);
        // Items that the server no longer has.
        owned.setFeedbackID(99L);
        closed.setFeedbackID(98L);
        // Opening the item directly with the ACTIONITEM extra works the same way a row tap does.
        click(open(ActionItemActivity.class, new Intent(app, ActionItemActivity.class).putExtra("ACTIONITEM", owned)), R.id.actionButton);
        assertEquals("Not saved. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ActionItemActivity rating = open(ActionItemActivity.class, new Intent(app, ActionItemActivity.class).putExtra("ACTIONITEM", closed));
        ((SmileRating) rating.findViewById(R.id.smile_rating)).getChildAt(SmileRating.GOOD - 1).performClick();
        type(rating, R.id.rating_com, "Exit is clear now");
        click(rating, R.id.ratenow);
        assertEquals("Not saved. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        goOffline();
        // Offline, the same save is stopped before any request, with the status message instead.
        click(open(ActionItemActivity.class, new Intent(app, ActionItemActivity.class).putExtra("ACTIONITEM", owned)), R.id.actionButton);
        assertEquals("The action item needs a status", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theReportListsTheActionItems() {
        signIn("1001", "Anita Sharma", "anita.sharma@econnect.example");
        ReportActivity report = open(ReportActivity.class, new Intent(app, ReportActivity.class));
        // The report lists the same three items, in the same order as Anita's action list.
        assertEquals("AI-3;AI-2;AI-1;", numbers(report));
    }
}
