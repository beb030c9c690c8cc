/*
 * Drives the feedback flow end to end: choosing a category, writing feedback about an employee,
 * optionally raising an action item with an owner, and then finding the result in both the
 * feedback list and the action list. Other tests cover the box that shows and hides the owner
 * fields, a failed save and an offline attempt that must both keep the user on the screen, a reply
 * that arrives after the screen is destroyed, and text with an apostrophe surviving both a save
 * and an action-item comment. feedbackFor prepares the form, and row reads one item from a
 * screen's list.
 */
package com.lantanix.jmd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantanix.econnect.R;
import com.lantanix.jmd.model.ActionItemHistory;
import com.lantanix.jmd.model.FeedBackDto;
import com.lantanix.jmd.model.UserDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTest {

    /**
     * Opens the feedback screen about the given employee for signed-in employee 1001, and selects
     * category position 2, which must read Safety. The save tests later expect that name back.
     */
    FeedBackActivity feedbackFor(UserDto employee) {
        signIn("1001", "Anita Sharma", "anita.sharma@econnect.example");
        FeedBackActivity screen = open(FeedBackActivity.class, new Intent(app, FeedBackActivity.class).putExtra("VENDORDTO", employee));
        Spinner categories = screen.findViewById(R.id.category_spinner);
        assertEquals("Safety", ((TextView) categories.getAdapter().getView(2, null, categories)).getText().toString());
        categories.setSelection(2);
        return screen;
    }

    /**
     * Reads the item at the given position from the screen's R.id.lst list and casts it to
     * FeedBackDto, so it fits only lists whose adapter holds those.
     */
    static FeedBackDto row(BaseActivity screen, int position) {
        return (FeedBackDto) ((ListView) screen.findViewById(R.id.lst)).getAdapter().getItem(position);
    }

    @Test
    public void feedbackWithAnActionItemIsSentAndFoundInBothLists() {
        FeedBackActivity screen = feedbackFor(new UserDto(1002L, "U1002", "ravi", "Ravi Kumar", "", "", "", ""));
        type(screen, R.id.category, "Label the spare moulds");
        click(screen, R.id.isaction);
        type(screen, R.id.actionmessage, "Tag each mould");
        // The owner picked from "mee" must be Meena Iyer; signing in as her below then checks that
        // she owns the new item.
        assertEquals("Meena Iyer", pick(screen, "mee"));

        click(screen, R.id.feedback);
        TextView reply = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        // The text follows the stub server's saveFeedBack reply: "Feedback FB-" plus the new id,
        // then " and its action item" because the box was ticked.
        assertEquals("Feedback FB-5 and its action item saved.", reply.getText().toString());
        // The newest feedback is row 0, because the stub server's feedBackRecordedBy walks its
        // records from last to first.
        FeedBackDto recorded = row(next(FeedBackList.class), 0);
        assertEquals("Label the spare moulds", recorded.getFeedBack());
        assertEquals("Safety", recorded.getFBCategoryName());
        // GivenByName is the employee the feedback is about (Ravi), not the person who sent it.
        assertEquals("Ravi Kumar", recorded.getGivenByName());

        signIn("1003", "Meena Iyer", "");
        FeedBackDto owned = row(open(ActionActivity.class, new Intent(app, ActionActivity.class)), 0);
        assertEquals("Tag each mould", owned.getActionFBComment());
        // Flag O marks the signed-in viewer as the item's owner, and a new item starts at the
        // status named Begin.
        assertEquals("O", owned.getActionFlag());
        assertEquals("Begin", owned.getnActionStatus());
    }

    @Test
    public void theActionItemBoxTogglesTheOwnerFieldsAndPlainFeedbackRaisesNoItem() {
        FeedBackActivity screen = feedbackFor(new UserDto(1004L, "U1004", "arjun", "Arjun Rao", "", "", "", ""));
        click(screen, R.id.isaction);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ownerdata).getVisibility());
        click(screen, R.id.isaction);
        // Ticking the box a second time must hide the owner message field again.
        assertEquals(View.GONE, screen.findViewById(R.id.ownermessage).getVisibility());
        type(screen, R.id.category, "Good toolbox talk");
        click(screen, R.id.feedback);

        FeedBackList list = next(FeedBackList.class);
        assertEquals("N", row(list, 0).getIsActionItem());
        ListView actions = open(ActionActivity.class, new Intent(app, ActionActivity.class)).findViewById(R.id.lst);
        // Three is the count the action list must still show, since plain feedback raises no item.
        assertEquals(3, actions.getAdapter().getCount());

        goOffline();
        FeedBackList offline = open(FeedBackList.class, new Intent(app, FeedBackList.class));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ic).getVisibility());
        // Offline, the feedback list shows the notice and gets no adapter at all.
        assertNull(((ListView) offline.findViewById(R.id.lst)).getAdapter());
    }

    @Test
    public void feedbackThatCannotBeSavedSaysSoAndStays() {
        // Saving feedback about employee 1009 must fail: the error text appears and no other
        // activity is started.
        FeedBackActivity screen = feedbackFor(new UserDto(1009L, "U1009", "sunil", "Sunil Das", "", "", "", ""));
        type(screen, R.id.category, "Thanks for the cover");
        click(screen, R.id.feedback);
        assertEquals("Not saved. Please try again.", text(screen, R.id.snackbar_text));
        assertNull(shadowOf(app).getNextStartedActivity());

        goOffline();
        // This screen is opened directly rather than through feedbackFor, so no category is
        // explicitly selected, and the save must be refused with the category-and-employee
        // message.
        FeedBackActivity offline = open(FeedBackActivity.class, new Intent(app, FeedBackActivity.class).putExtra("VENDORDTO", new UserDto(1002L, "", "", "Ravi Kumar", "", "", "", "")));
        type(offline, R.id.category, "Thanks for the cover");
        click(offline, R.id.feedback);
        assertEquals("Feedback needs a category and an employee", text(offline, R.id.snackbar_text));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheReplyArrivesIsNoCrash() {
        signIn("1001", "Anita Sharma", "anita.sharma@econnect.example");
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app, FeedBackActivity.class).putExtra("VENDORDTO", new UserDto(1002L, "", "", "Ravi Kumar", "", "", "", ""))).setup();
        // Waiting for replies before typing lets the screen's earlier requests finish, so only the
        // save's reply is still outstanding when the screen is destroyed.
        waitForReplies();
        type(controller.get(), R.id.category, "Label the spare moulds");
        controller.get().findViewById(R.id.feedback).performClick();
        // Pausing, stopping and destroying right after the click leaves the save's reply with no
        // live screen to return to.
        controller.pause().stop().destroy();
        // The save's reply arrives after the screen is gone.
        long end = System.currentTimeMillis() + 1000;
        // Waits one second of wall time so the late reply can arrive; the test passes if nothing
        // throws in that time.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void typedTextWithAnApostropheIsSavedAsTyped() {
        FeedBackActivity screen = feedbackFor(new UserDto(1002L, "U1002", "ravi", "Ravi Kumar", "", "", "", ""));
        // An apostrophe is used because requests carry JSON written with single quotes; the saved
        // text must come back unchanged.
        type(screen, R.id.category, "Ravi's fix held up");
        click(screen, R.id.feedback);
        assertEquals("Ravi's fix held up", row(next(FeedBackList.class), 0).getFeedBack());

        ListView actions = open(ActionActivity.class, new Intent(app, ActionActivity.class)).findViewById(R.id.lst);
        // Position 2 of the action list is the item opened here, and the same position is clicked
        // again after the save to open its history.
        shadowOf(actions).performItemClick(2);
        ActionItemActivity item = next(ActionItemActivity.class);
        type(item, R.id.comment, "Anita's plan is out");
        click(item, R.id.actionButton);
        shadowOf((ListView) next(ActionActivity.class).findViewById(R.id.lst)).performItemClick(2);
        ListView history = next(ActionItemActivity.class).findViewById(R.id.lst);
        // History item 0 must be the comment just saved, with its apostrophe intact.
        assertEquals("Anita's plan is out", ((ActionItemHistory) history.getAdapter().getItem(0)).getActionItemComment());
    }
}
