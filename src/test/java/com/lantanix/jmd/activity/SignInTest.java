/*
 * Covers sign-in with a one-time code sent by SMS: requesting a code for a username, receiving it
 * through a simulated SMS broadcast that fills the code field, then signing in and landing on the
 * search screen with the session stored. It also covers a stored session skipping the login
 * screen, refusals for empty fields, unknown users and a wrong code, and how many characters the
 * SMS receiver copies. receiveSms builds the raw PDU bytes, so the app's receiver parses the
 * message as it would one from the network.
 */
package com.lantanix.jmd.activity;

import android.content.Intent;
import android.widget.EditText;

import com.lantanix.econnect.R;
import com.lantanix.jmd.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {

    /** The launcher screen, as the phone starts it. */
    LoginActivity launch() {
        // Uses the manifest's launcher intent, so the test also checks that LoginActivity is the
        // screen the phone starts.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return open(LoginActivity.class, intent);
    }

    /** Delivers a text as the phone network would: an SMS_RECEIVED broadcast with a GSM PDU in UCS-2. */
    void receiveSms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        // The address length is the number of digits, not the number of bytes.
        pdu.write(from.length());
        pdu.write(0x81);
        // Digits are packed two per byte with their order swapped, and an odd count is padded with
        // F, so "12345" becomes the bytes 21 43 F5.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        // Seven bytes fill the time-stamp field of the SMS-DELIVER; their value is not checked
        // here.
        byte[] stamp = {0x62, 0x21, 0x71, 0x41, 0x00, 0x00, 0x00};
        pdu.write(stamp, 0, stamp.length);
        // In UCS-2 each character takes two big-endian bytes, and the user-data length is that
        // byte count, so "4821 is short" (13 characters) gives 26.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}));
        waitForReplies();
    }

    @Test
    public void signsInWithTheCodeFromTheSms() {
        LoginActivity login = launch();
        type(login, R.id.username, "anita");
        click(login, R.id.sendOtp);
        // sms[0] is the number the code was sent to and sms[1] is the message text.
        String[] sms = server.outbox.get(0);
        assertEquals("9800000001", sms[0]);

        receiveSms(sms[0], sms[1]);
        EditText otp = login.findViewById(R.id.otp);
        // The code field must hold exactly the first six characters of the message, which in the
        // stub server's format are the zero-padded code.
        assertEquals(sms[1].substring(0, 6), otp.getText().toString());

        click(login, R.id.login);
        next(SearchActivity.class);
        // A successful sign-in must also finish the login screen.
        assertTrue(login.isFinishing());
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn() && session.isRegistered());
        assertEquals("1001", session.getUserCredetial().get("EmployeeID"));
        assertEquals("Anita Sharma", session.getUserCredetial().get("FullName"));
    }

    @Test
    public void savedSessionGoesStraightHome() {
        signIn("1002", "Ravi Kumar", "ravi.kumar@econnect.example");
        // Only create is run: with a stored session, the screen must already be finishing and must
        // have started the search screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(login.isFinishing());
        next(SearchActivity.class);
    }

    @Test
    public void emptyFieldsUnknownUserAndWrongCodeSaveNothing() {
        LoginActivity login = launch();
        click(login, R.id.sendOtp);
        assertEquals("Please enter your username", ShadowToast.getTextOfLatestToast());
        assertTrue(server.outbox.isEmpty());

        type(login, R.id.username, "nobody");
        click(login, R.id.sendOtp);
        assertEquals("Unknown user nobody", ShadowToast.getTextOfLatestToast());
        // A username with an apostrophe must still get the plain unknown-user message.
        type(login, R.id.username, "d'souza");
        click(login, R.id.sendOtp);
        assertEquals("Unknown user d'souza", ShadowToast.getTextOfLatestToast());

        type(login, R.id.username, "meena");
        click(login, R.id.login);
        assertEquals("Please enter the code from the SMS", ShadowToast.getTextOfLatestToast());

        click(login, R.id.sendOtp);
        String code = server.outbox.get(0)[1].substring(0, 6);
        // Picks a code certain to differ from the one sent: 111111 if the real code is 000000, and
        // 000000 otherwise.
        type(login, R.id.otp, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login);
        assertEquals("The code is wrong.", ShadowToast.getTextOfLatestToast());
        // A wrong code must leave no session and keep the login screen open.
        assertFalse(new SessionManager(app).isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsReceiverTakesTheSixCharactersAfterTheHeader() {
        LoginActivity login = launch();
        receiveSms("12345", "4821 is short");
        // The receiver copies six characters whatever they are, so "4821 is short" gives "4821 i",
        // space included.
        assertEquals("4821 i", ((EditText) login.findViewById(R.id.otp)).getText().toString());
    }
}
