/*
 * Shows one feedback action item passed in the launching Intent and lets the user either update
 * its status and owner or rate it once it is closed. onCreate binds the views, fills them from the
 * FeedBackDto, picks which panels to show from the item's action flag and status, and then, if the
 * network is up, starts asynchronous Retrofit calls for the status list, the history list and, for
 * open items at a "begin" status, the user list. Every network method shares one lazily built
 * static Retrofit client. Both save paths post a hand-built payload string and, when a response
 * body comes back, return to ActionActivity in a cleared task.
 */
package com.lantanix.jmd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.econnect.R;
import com.lantanix.jmd.adapter.ActionCardHistoryAdapter;
import com.lantanix.jmd.adapter.StatusSpinnerAdapter;
import com.lantanix.jmd.adapter.VendorCardViewAdapter;
import com.lantanix.jmd.model.ActionItemHistory;
import com.lantanix.jmd.model.CategoryDto;
import com.lantanix.jmd.model.FeedBackDto;
import com.lantanix.jmd.model.StatusDto;
import com.lantanix.jmd.model.UserDto;
import com.lantanix.jmd.service.MainCategoryService;
import com.lantanix.jmd.utils.ConnectionDetector;
import com.lantanix.jmd.utils.SessionManager;
import com.hsalf.smilerating.SmileRating;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActionItemActivity extends AppCompatActivity {
    /**
     * Read from the system property named by MainCategoryService.SERVER_PROPERTY, falling back to
     * the literal when the property is unset; Retrofit requires a base URL that ends in "/".
     */
    public static final String BASE_URL = System.getProperty(MainCategoryService.SERVER_PROPERTY, "https://econnect.example/");
    /**
     * Static, so the client is shared by every method and instance; each network method builds it
     * on first use if it is still null.
     */
    private static Retrofit retrofit = null;

    List<CategoryDto> categoryDtos;
    TextView category, aiowner, recordedon, givenby, message, date, recordedby, actionmessage, ratenow;
    EditText comment,rating_com;
    Spinner status_spinner;
    Button actionButton;
    FeedBackDto feedBackDto;
    /**
     * Filled only by the user-list response; stays null unless that call has returned, which the
     * action button checks before matching owner names.
     */
    ArrayList<UserDto> vendorDtos;
    CheckBox action;
    StatusSpinnerAdapter statusSpinnerAdapter;
    /**
     * Status last chosen in status_spinner; null until the spinner reports a selection, and the
     * action button refuses to save while it is null.
     */
    StatusDto s;
    LinearLayout actionlnr, searchlnr, statuslnr,ratingbtn,ratinglnr,ratingmsg;
    AutoCompleteTextView autoCompleteTextView;
    VendorCardViewAdapter adapter = null;
    VendorCardViewAdapter adapter1;
    private SessionManager session;
    HashMap<String, String> currentUser;
    ConnectionDetector connection = new ConnectionDetector();
    ArrayList<String> searchArrayList;
    ArrayList<ActionItemHistory> actionItemHistories;
    ListView lst;
    ActionCardHistoryAdapter actionCardHistoryAdapter;
    /**
     * Smiley last chosen; as an int field it starts at 0, so rating without touching a smiley
     * sends 0.
     */
    int selectSmily;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_item_view);
        getSupportActionBar().hide();
        session = new SessionManager(this);
        // Session credentials map; the keys "EmployeeID" and "FullName" are read from it below.
        currentUser = session.getUserCredetial();
        category = (TextView) findViewById(R.id.category);
        aiowner = (TextView) findViewById(R.id.aiowner);
        actionmessage = (TextView) findViewById(R.id.actionmessage);
        comment = (EditText) findViewById(R.id.comment);
        rating_com = (EditText) findViewById(R.id.rating_com);
        message = (TextView) findViewById(R.id.message);
        givenby = (TextView) findViewById(R.id.givenby);
        recordedby = (TextView) findViewById(R.id.recordedby);
        ratenow = (TextView) findViewById(R.id.ratenow);
        recordedon = (TextView) findViewById(R.id.recordedon);
        date = (TextView) findViewById(R.id.date);
        status_spinner = (Spinner) findViewById(R.id.status_spinner);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.userTextView);
        actionButton = (Button) findViewById(R.id.actionButton);
        ImageView back = (ImageView) findViewById(R.id.back);
        RelativeLayout backre = (RelativeLayout) findViewById(R.id.backre);
        actionlnr = (LinearLayout) findViewById(R.id.actionlnr);
        searchlnr = (LinearLayout) findViewById(R.id.searchlnr);
        statuslnr = (LinearLayout) findViewById(R.id.statuslnr);
        ratingbtn = (LinearLayout) findViewById(R.id.ratingbtn);
        ratingmsg = (LinearLayout) findViewById(R.id.ratingmsg);
        ratinglnr = (LinearLayout) findViewById(R.id.ratinglnr);
        lst = (ListView) findViewById(R.id.lst);
        final SmileRating smileRating =(SmileRating)findViewById(R.id.smile_rating);

        // Rating submit builds the payload first but posts it only when the rating comment is
        // non-empty; an empty comment makes the click do nothing and show no message.
        ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For EmployeeID "7", feedback id 12 and smiley 3 this yields {'EmployeeID':'7',
                // 'FeedBackid':'12','Rating':'3','Comment':'…'} with the comment being whatever
                // ActionActivity.escapeJsonValue returns for the typed text.
                StringBuffer str = new StringBuffer().append("{'EmployeeID':'" + currentUser.get("EmployeeID") + "', 'FeedBackid':'" + feedBackDto.getFeedbackID()+ "','Rating':'" + selectSmily+ "','Comment':'" + ActionActivity.escapeJsonValue(rating_com.getText().toString()) + "'}");
                if(rating_com.getText().toString() != null && ! "".equals(rating_com.getText().toString())){
                    saveRatingData(str.toString());
                }
            }
        });

      // Only records the chosen value for the rating payload; every case of the switch is empty,
      // so each smiley is stored as is.
      smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                selectSmily = smiley;
                switch (smiley) {
                    case SmileRating.BAD:
                        break;
                    case SmileRating.GOOD:
                        break;
                    case SmileRating.GREAT:
                        break;
                    case SmileRating.OKAY:
                        break;
                    case SmileRating.TERRIBLE:
                        break;
                }
            }
        });

        // Both back controls return to ActionActivity with NEW_TASK and CLEAR_TASK, so the
        // existing task is cleared and ActionActivity starts as its root, then close this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActionItemActivity.this, ActionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        backre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActionItemActivity.this, ActionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


        Intent intent = getIntent();
        if (intent != null) {
            // The item arrives as the Serializable extra "ACTIONITEM"; if it is absent feedBackDto
            // stays null and the views keep their layout defaults.
            feedBackDto = (FeedBackDto) intent.getSerializableExtra("ACTIONITEM");
        }
        if (feedBackDto != null) {
            category.setText(feedBackDto.getFBCategoryName());
            message.setText(feedBackDto.getFeedBack());
            givenby.setText(feedBackDto.getGivenByName());
            recordedby.setText(feedBackDto.getRecordedByName());
            // Both date and recordedon show the same inserted-on value.
            date.setText(feedBackDto.getnInsertedOn());
            aiowner.setText(feedBackDto.getAIOwnerName());
            actionmessage.setText(feedBackDto.getActionFBComment());
            recordedon.setText(feedBackDto.getnInsertedOn());
            // Flag "O" (open) shows the status, owner and comment panels; if the status name,
            // lowercased, does not contain "begin", the owner field is locked to the current
            // user's full name and the user list is never fetched.
            if (feedBackDto.getActionFlag().equals("O")) {
                actionlnr.setVisibility(View.VISIBLE);
                searchlnr.setVisibility(View.VISIBLE);
                statuslnr.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                if(! feedBackDto.getnActionStatus().toLowerCase().contains("begin")){
                    autoCompleteTextView.setEnabled(false);
                    autoCompleteTextView.setClickable(false);
                    autoCompleteTextView.setText(currentUser.get("FullName"));
                }

            }else if(feedBackDto.getActionFlag().equals("E") && feedBackDto.getActionStatus().equals("C")){
                if("".equals(feedBackDto.getRating())){
                    ratingbtn.setVisibility(View.VISIBLE);
                    ratingmsg.setVisibility(View.VISIBLE);
                    ratinglnr.setVisibility(View.VISIBLE);
                }else{
                    smileRating.setSelectedSmile(Integer.valueOf(feedBackDto.getRating()));
                    ratinglnr.setVisibility(View.VISIBLE);
                }

            }

        }

        // All calls are enqueued together, so their callbacks may arrive in any order, each
        // closing its own progress dialog.
        if (ConnectionDetector.isNetworkAvailable(this) == true) {
            // The user list is only needed when the owner field is left editable, which is the
            // same open-and-"begin" case as above.
            if (feedBackDto.getActionFlag().equals("O") && feedBackDto.getnActionStatus().toLowerCase().contains("begin")){
                connectAndGetApiDataVendor();
            }
            connectAndGetApiData();
            connectAndGetApiDataHistory();
        } else {

            Toast.makeText(this, "Server Is not available", Toast.LENGTH_LONG).show();
        }


        // Spinner selection callbacks, including the one caused by setSelection after the status
        // list loads, store the chosen StatusDto for the action button.
        status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
                s = (StatusDto) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks saving until some status has been selected.
                if (s == null) {
                    Toast.makeText(ActionItemActivity.this, "The action item needs a status", Toast.LENGTH_LONG).show();
                    return;
                }
                StringBuffer str = new StringBuffer();

                // The comment value is left open here; the owner part appended below closes its
                // quote and the object.
                str.append("{'EmployeeID':'" + currentUser.get("EmployeeID") + "', 'FeedBackid':'" + feedBackDto.getFeedbackID() + "','ActionItemStatusCode':'" + s.getStatusCode().toString() + "','ActionItemComment':'" + ActionActivity.escapeJsonValue(comment.getText().toString()));
                // Owner id is found by matching the typed text exactly against the loaded users'
                // full names; the first match wins. No match sets "", and an unloaded list leaves
                // null; both fall back to the current user's EmployeeID.
                String vendorid = null;
                if(vendorDtos != null){
                    for (int i = 0; i < vendorDtos.size(); i++) {
                        if (vendorDtos.get(i).getFullName().equals(autoCompleteTextView.getText().toString())) {
                            vendorid = vendorDtos.get(i).getEmployeeID().toString();
                            break;
                        } else {
                            vendorid = "";
                        }
                    }
                }

                // With a match on id 42 and comment "fixed" the tail becomes
                // …'ActionItemComment':'fixed','AIOwnerID':'42'}; otherwise the current user's
                // EmployeeID takes its place.
                if (vendorid != null && !vendorid.equals(""))
                    str.append("','AIOwnerID':'" + vendorid + "'}");
                else
                    str.append("','AIOwnerID' :'" + currentUser.get("EmployeeID") + "'}");
                saveFeedBackData(str.toString());
            }
        });
    }



    /**
     * Posts {'FeedBackid': '<id>'} and, when a non-empty list comes back, shows it through
     * ActionCardHistoryAdapter with the current EmployeeID; a null or empty body leaves the list
     * untouched. The dialog is dismissed on both success and failure.
     */
    private void connectAndGetApiDataHistory() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait.........");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        pd.setIndeterminate(false);
        pd.show();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        MainCategoryService service = retrofit.create(MainCategoryService.class);
        Call<List<ActionItemHistory>> historyCall = service.getActionItemHistroy("{'FeedBackid': '"+feedBackDto.getFeedbackID()+"'}");
        historyCall.enqueue(new retrofit2.Callback<List<ActionItemHistory>>() {
            @Override
            public void onResponse(Call<List<ActionItemHistory>> call, Response<List<ActionItemHistory>> response) {
                pd.dismiss();

                List<ActionItemHistory> actionItemHistory = response.body();
                if (actionItemHistory != null && actionItemHistory.size() > 0) {
                    actionItemHistories = new ArrayList<>();
                    actionItemHistories.addAll(actionItemHistory);
                    // A new list copy and adapter are built on each response rather than reusing
                    // earlier ones.
                    actionCardHistoryAdapter = new ActionCardHistoryAdapter(ActionItemActivity.this, actionItemHistories, currentUser.get("EmployeeID").toString());
                    lst.setAdapter(actionCardHistoryAdapter);
                    // Sets the list's height to the total of its rows so every row is shown at
                    // full size; done only after the adapter is set, since the helper reads the
                    // adapter's rows.
                    setListViewHeightBasedOnChildren(lst);
                }

            }

            @Override
            public void onFailure(Call<List<ActionItemHistory>> call, Throwable t) {
                Log.e("DashBoard", t.toString());
                pd.dismiss();
            }
        });
    }



    /**
     * Posts the rating payload; on a returned body it confirms and navigates back to
     * ActionActivity, otherwise it keeps the screen open so the user can retry.
     */
    public void saveRatingData(String str) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait.........");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        pd.setIndeterminate(false);
        pd.show();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        MainCategoryService service = retrofit.create(MainCategoryService.class);
        Call<UserDto> ratingCall = service.setSaveRating(str);
        ratingCall.enqueue(new retrofit2.Callback<UserDto>() {
            @Override
            public void onResponse(Call<UserDto> call, Response<UserDto> response) {
                // Retrofit gives a null body for non-2xx responses as well as empty ones, so both
                // land in the "Not saved" branch.
                UserDto dto = response.body();
                if (dto == null) {
                    pd.dismiss();
                    Toast.makeText(ActionItemActivity.this, "Not saved. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(ActionItemActivity.this, "Saved Successful.", Toast.LENGTH_LONG).show();
                pd.dismiss();
                // Same cleared-task navigation as the back buttons, so this screen is not left on
                // the stack after saving.
                final Intent intent1 = new Intent(ActionItemActivity.this, ActionActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();

            }

            @Override
            public void onFailure(Call<UserDto> call, Throwable t) {
                // A transport failure only logs and closes the dialog; the user sees no message.
                Log.e("DashBoard", t.toString());
                pd.dismiss();
            }
        });
    }
    /**
     * Posts the status/owner update built by the action button; success and failure are handled
     * exactly as in saveRatingData.
     */
    public void saveFeedBackData(String str) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait.........");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        pd.setIndeterminate(false);
        pd.show();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        MainCategoryService service = retrofit.create(MainCategoryService.class);
        Call<UserDto> saveCall = service.setSaveActionItemHistroy(str);
        saveCall.enqueue(new retrofit2.Callback<UserDto>() {
            @Override
            public void onResponse(Call<UserDto> call, Response<UserDto> response) {
                UserDto dto = response.body();
                if (dto == null) {
                    pd.dismiss();
                    Toast.makeText(ActionItemActivity.this, "Not saved. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(ActionItemActivity.this, "Saved Successful.", Toast.LENGTH_LONG).show();
                pd.dismiss();
                final Intent intent1 = new Intent(ActionItemActivity.this, ActionActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();

            }

            @Override
            public void onFailure(Call<UserDto> call, Throwable t) {
                Log.e("DashBoard", t.toString());
                pd.dismiss();
            }
        });
    }

    /**
     * Loads the status list into the spinner and preselects the entry whose name equals the item's
     * trimmed current status; if none matches, the spinner keeps its default position.
     */
    public void connectAndGetApiData() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait.........");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        pd.setIndeterminate(false);
        pd.show();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        MainCategoryService service = retrofit.create(MainCategoryService.class);

        Call<List<StatusDto>> statusCall = service.getStatus();
        statusCall.enqueue(new retrofit2.Callback<List<StatusDto>>() {
            @Override
            public void onResponse(Call<List<StatusDto>> call, Response<List<StatusDto>> response) {
                List<StatusDto> statusList = response.body();
                statusSpinnerAdapter = new StatusSpinnerAdapter(ActionItemActivity.this, statusList);
                status_spinner.setAdapter(statusSpinnerAdapter);
                // Comparison is exact after trimming only the item's status, so case or spacing
                // differences in the list's names mean no preselection.
                if(feedBackDto.getnActionStatus() != null){
                    for (int i = 0; i < statusSpinnerAdapter.getCount(); i++) {
                        StatusDto statusDto = statusSpinnerAdapter.getItem(i);
                        if (feedBackDto.getnActionStatus().trim().equals(statusDto.getStatusName().toString())) {
                            status_spinner.setSelection(i);
                            break;
                        }
                    }
                }
                pd.dismiss();
            }

            @Override
            public void onFailure(Call<List<StatusDto>> call, Throwable t) {
                Log.e("DashBoard", t.toString());
                pd.dismiss();
            }
        });
    }

    /**
     * Fetches all users with an empty SearchText and feeds them to the owner auto-complete field.
     */
    public void connectAndGetApiDataVendor() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("please wait.........");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        pd.setIndeterminate(false);
        pd.show();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        MainCategoryService service = retrofit.create(MainCategoryService.class);
        Call<List<UserDto>> userCall = service.getUsers("{'SearchText': ''}");
        userCall.enqueue(new retrofit2.Callback<List<UserDto>>() {
            @Override
            public void onResponse(Call<List<UserDto>> call, Response<List<UserDto>> response) {
                // Reset on every response, even a null body, so afterwards the action button's
                // name match simply finds nothing and falls back to the current user.
                vendorDtos = new ArrayList<UserDto>();
                List<UserDto> userList = response.body();
                if (userList != null) {
                    if (userList != null && userList.size() > 0) {
                        // Full names are collected in step with vendorDtos, index for index.
                        searchArrayList = new ArrayList<>();
                        for (int i = 0; i < userList.size(); i++) {
                            vendorDtos.add(userList.get(i));
                            searchArrayList.add(userList.get(i).getFullName());
                        }
                        adapter = new VendorCardViewAdapter(ActionItemActivity.this, vendorDtos);
                        autoCompleteTextView.setAdapter(adapter);
                    } else {
                        // Only a non-null empty list shows "No Record Found."; a null body shows
                        // nothing.
                        Toast.makeText(ActionItemActivity.this, "No Record Found.", Toast.LENGTH_LONG).show();
                    }
                }
                pd.dismiss();
            }

            @Override
            public void onFailure(Call<List<UserDto>> call, Throwable t) {
                pd.dismiss();
                Log.e("DashBoard", t.toString());
            }
        });
    }

    /**
     * Measures each row with UNSPECIFIED specs so it reports its natural height, sums them and
     * adds one divider between each pair; e.g. 3 rows of 100px with 2px dividers give 300 + 2 × 2
     * = 304. Called here only after a non-empty list is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A fresh row view is created for each position (no recycled view) just to measure it.
            View view = listAdapter.getView(i, null, listView);
            view.measure(View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec( 0,View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // Asks for a new layout pass so the changed height takes effect.
        listView.requestLayout();
    }
}
