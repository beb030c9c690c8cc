/*
 * Signs an employee in with a username and an SMS code, or goes straight to the directory if a
 * session already exists. The flow takes two requests: sendOtp asks the server to send a code, and
 * authenticate posts the username and the code. On a "Success" flag, authenticate stores the reply
 * in the session and opens SearchActivity. The static service() and showProgress are shared by the
 * other screens, so every screen talks to one Retrofit pointed at BASE_URL and shows the same wait
 * dialog. A local "otp" broadcast can fill the code field, and the receiver lives only as long as
 * this activity.
 */
package com.lantanix.jmd.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantanix.econnect.R;
import com.lantanix.jmd.model.User;
import com.lantanix.jmd.model.UserDto;
import com.lantanix.jmd.service.MainCategoryService;
import com.lantanix.jmd.utils.ConnectionDetector;
import com.lantanix.jmd.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sign-in with a one-time code sent by SMS. SmsReceiver hands the code on as the local broadcast
 * "otp", which fills the code field.
 */
public class LoginActivity extends AppCompatActivity {
    public static final String BASE_URL = System.getProperty(MainCategoryService.SERVER_PROPERTY, "https://portal.example/");
    private static final String SUCCESS = "Success";
    private static Retrofit retrofit = null;

    EditText username, otp;
    private SessionManager session;

    /**
     * Writes the broadcast's "message" extra into the code field. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            otp.setText(intent.getStringExtra("message"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(this);
        // A stored session skips the form. The early return comes before setContentView, so the
        // fields stay null and the otp receiver is never registered on this path.
        if (session.checkLogin()) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        username = (EditText) findViewById(R.id.username);
        otp = (EditText) findViewById(R.id.otp);

        // Asked only while the permission is not yet granted. Signing in does not depend on it,
        // because the code can still be typed by hand.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otp"));

        findViewById(R.id.sendOtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready(username, "Please enter your username")) {
                    sendOtp();
                }
            }
        });
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready(otp, "Please enter the code from the SMS")) {
                    authenticate();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
    }

    /**
     * The empty check comes first, so a blank field gets its own message even when offline. Text
     * that is only spaces, such as "   ", trims to empty and counts as blank.
     */
    private boolean ready(EditText field, String emptyMessage) {
        if (field.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, emptyMessage, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            Toast.makeText(this, "Server Is not available", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /** The server's calls, on one Retrofit shared with the directory and the feedback list. */
    static MainCategoryService service() {
        // The first call builds the Retrofit and fixes its base URL for the life of the process.
        // Later calls reuse it and only create a fresh service proxy.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(MainCategoryService.class);
    }

    /** Shows the wait dialog that each call keeps up until its reply is in. */
    static ProgressDialog showProgress(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait.........");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        pd.setIndeterminate(false);
        pd.show();
        return pd;
    }

    public void sendOtp() {
        final ProgressDialog pd = showProgress(this);
        // The trimmed username is passed through ActionActivity.escapeJsonValue before it goes
        // into the single-quoted body. Only the server's message is shown, whatever its flag; a
        // reply without a body shows nothing.
        Call<User> call = service().sendOtp("{'Username':'" + ActionActivity.escapeJsonValue(username.getText().toString().trim()) + "'}");
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                pd.dismiss();
                User user = response.body();
                if (user != null) {
                    Toast.makeText(LoginActivity.this, user.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                pd.dismiss();
                Log.e("Login", t.toString());
            }
        });
    }

    public void authenticate() {
        final ProgressDialog pd = showProgress(this);
        // The request sends both the username and the code, each trimmed and escaped the same way
        // as in sendOtp.
        Call<UserDto> call = service().authentication("{'Username':'" + ActionActivity.escapeJsonValue(username.getText().toString().trim())
                + "', 'OTP':'" + ActionActivity.escapeJsonValue(otp.getText().toString().trim()) + "'}");
        call.enqueue(new Callback<UserDto>() {
            @Override
            public void onResponse(Call<UserDto> call, Response<UserDto> response) {
                pd.dismiss();
                UserDto dto = response.body();
                // Only the exact flag "Success" signs the user in. Any other flag shows the
                // server's message, and a reply with no body does nothing beyond closing the
                // dialog.
                if (dto != null && SUCCESS.equals(dto.getFlag())) {
                    // The numeric employee ID is stored as a string; the other screens read it
                    // back from currentUser as "EmployeeID".
                    session.setUserSessionData(String.valueOf(dto.getEmployeeID()), dto.getUserSysID(), dto.getUsername(),
                            dto.getFullName(), dto.getEmail(), dto.getGroupCompany(), dto.getBusiness(),
                            dto.getDepartment(), dto.getImagepath(), dto.getMoblieNumber());
                    session.IS_Registered();
                    openHome();
                } else if (dto != null) {
                    Toast.makeText(LoginActivity.this, dto.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserDto> call, Throwable t) {
                pd.dismiss();
                // A network failure is only logged, and the form stays as it was.
                Log.e("Login", t.toString());
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, SearchActivity.class));
        // finish() takes the login screen off the back stack, so pressing Back from the directory
        // does not return here.
        finish();
    }
}
