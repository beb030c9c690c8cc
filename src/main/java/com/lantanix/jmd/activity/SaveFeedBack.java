/*
 * Fragment form for submitting feedback about one employee, taken from the host activity's Intent
 * under "VENDORDTO". onCreateView binds the form and, with network, starts two requests in
 * parallel through one static Retrofit client: feedback categories go into the spinner and the
 * user list into the owner autocomplete. Checking the action-item box reveals the owner fields.
 * The submit button requires a selected category and the employee, then builds a single-quoted
 * JSON-like payload, optionally with an owner ID looked up by exact full name. saveFeedBackData
 * posts that payload and, when the server answers, opens FeedBackList and finishes the host
 * activity.
 */
package com.lantanix.jmd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.econnect.R;
import com.lantanix.jmd.adapter.CustomSpinnerAdapter;
import com.lantanix.jmd.adapter.VendorCardViewAdapter;
import com.lantanix.jmd.model.CategoryDto;
import com.lantanix.jmd.model.UserDto;
import com.lantanix.jmd.service.MainCategoryService;
import com.lantanix.jmd.utils.ConnectionDetector;
import com.lantanix.jmd.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SaveFeedBack extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    EditText actionmessage, category;
    Spinner category_spinner;
    /**
     * Set by the spinner's selection listener; while it is null, submission stops with a snackbar.
     */
    CategoryDto categoryDto;
    Button feedback;
    RelativeLayout r1, ownermessage, ownerdata;
    CheckBox isActive;
    RelativeLayout ic;
    CustomSpinnerAdapter customSpinnerAdapter;
    private SessionManager session;
    HashMap<String, String> currentUser;
    /**
     * Shared by every instance of this fragment and built by whichever request runs first; each of
     * the three request methods checks for null before building it.
     */
    private static Retrofit retrofit = null;
    public static final String BASE_URL = System.getProperty(MainCategoryService.SERVER_PROPERTY, "https://portal.example/");
    ConnectionDetector connection = new ConnectionDetector();
    AutoCompleteTextView autoCompleteTextView;
    ArrayList<String> searchArrayList;
    /**
     * Filled by connectAndGetApiDataVendor and searched by full name on submit to find the
     * action-item owner; it is recreated in onCreateView, so a new view starts with an empty list.
     */
    ArrayList<UserDto> vendorDtos;
    /**
     * The employee the feedback is about, read from the host Intent under the same key
     * ProfileActivity uses when it starts FeedBackActivity.
     */
    UserDto userDto; //for vendor
    VendorCardViewAdapter adapter1 = null;

    public SaveFeedBack() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SaveFeedBack.
     */

    public static SaveFeedBack newInstance(String param1, String param2) {
        // Parameters go into the arguments Bundle so they survive fragment recreation; onCreate
        // reads them back.
        SaveFeedBack fragment = new SaveFeedBack();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_save_feed_back, container, false);
        vendorDtos = new ArrayList<>();
        category_spinner = (Spinner) view.findViewById(R.id.category_spinner);
        category = (EditText) view.findViewById(R.id.category);
        actionmessage = (EditText) view.findViewById(R.id.actionmessage);
        feedback = (Button) view.findViewById(R.id.feedback);
        r1 = (RelativeLayout) view.findViewById(R.id.r1);
        ownermessage = (RelativeLayout) view.findViewById(R.id.ownermessage);
        ownerdata = (RelativeLayout) view.findViewById(R.id.ownerdata);
        ImageView imageView = (ImageView) view.findViewById(R.id.back);
        RelativeLayout backre = (RelativeLayout) view.findViewById(R.id.backre);
        isActive = (CheckBox) view.findViewById(R.id.isaction);
        autoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.userTextView);

        session = new SessionManager(getActivity());
        currentUser = session.getUserCredetial();

        // Both loads start together, each with its own dialog and without waiting on the other.
        // Offline, only a toast appears, the spinner stays empty, and so any submit stops at the
        // category check.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            //connection found
            connectAndGetApiData();
            connectAndGetApiDataVendor();
        } else {
            Toast.makeText(getActivity(), "Server Is not available", Toast.LENGTH_LONG).show();
        }

        isActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The owner fields are visible only while the box is checked; the same checked
                // state selects the payload branch on submit.
                if (isActive.isChecked()) {
                    ownermessage.setVisibility(View.VISIBLE);
                    ownerdata.setVisibility(View.VISIBLE);
                } else {
                    ownermessage.setVisibility(View.GONE);
                    ownerdata.setVisibility(View.GONE);
                }

            }
        });



        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view1, int position, long id) {
                categoryDto = (CategoryDto) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        Intent intent = getActivity().getIntent();
        if (intent != null) {
            userDto = (UserDto) intent.getSerializableExtra("VENDORDTO");
        }

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values feed the payload, so this check runs before any of it is built.
                if (categoryDto == null || userDto == null) {
                    showsnackBar("Feedback needs a category and an employee");
                    return;
                }

                StringBuffer stringBuffer = new StringBuffer();

                // The feedback value is left open here: its closing quote is the leading ' of
                // whichever branch follows, so both branches must begin with it. Free text passes
                // through ActionActivity.escapeJsonValue, while the IDs are inserted as given.
                stringBuffer.append("{'EmployeeID':'" + currentUser.get("EmployeeID") + "', 'EmpFromID':'" + userDto.getEmployeeID() + "',"
                        + "'FBCategoryID':'" + categoryDto.getCategoryID().toString() + "',"
                        + "'feedback':'" + ActionActivity.escapeJsonValue(category.getText().toString()));

                if (isActive.isChecked()) {
                    String id = "";
                    // Takes the first user whose full name equals the typed text exactly; with no
                    // match, or before the user list has loaded, the owner ID is sent empty.
                    for (int i = 0; i < vendorDtos.size(); i++) {
                        if (vendorDtos.get(i).getFullName().equals(autoCompleteTextView.getText().toString())) {
                            id = vendorDtos.get(i).getEmployeeID().toString();
                            break;
                        } else
                            id = "";
                    }

                    // With employee E7, colleague E2, category 3, text Good, owner E9 and comment
                    // Fix, the payload reads {'EmployeeID':'E7',
                    // 'EmpFromID':'E2','FBCategoryID':'3','feedback':'Good','IsActionItem':'Y',
                    // 'AIOwnerID':'E9','ActionFBComment':'Fix'}.
                    stringBuffer.append("'," + "'IsActionItem':'Y',"
                            + " 'AIOwnerID':'" + id + "','ActionFBComment':'" + ActionActivity.escapeJsonValue(actionmessage.getText().toString())
                            + "'}");
                } else {
                    // Without an action item, IsActionItem is N and the owner and comment are sent
                    // as empty strings.
                    stringBuffer.append("'," + "'IsActionItem':'N',"
                            + " 'AIOwnerID':'" + "','ActionFBComment':'"
                            + "'}");
                }

                saveFeedBackData(stringBuffer.toString());
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        return view;
    }

    public void showsnackBar(String message)
    {
        // The snackbar is anchored to r1 from this fragment's view, so it can be shown only after
        // onCreateView has run.
        final Snackbar snackbar = Snackbar.make(r1, message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        snackbar.setActionTextColor(Color.RED);

        // for changing text color:

        View sbView = snackbar.getView();
        // snackbar_text is the message view inside the design library's Snackbar layout; it is
        // recoloured white here.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }



    public void connectAndGetApiData() {

        // Each request method shows its own dialog, so two can be open at once while both startup
        // loads run.
        final ProgressDialog pd = new ProgressDialog(getActivity());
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
        Call<List<CategoryDto>> categoryCall = service.getCategory();
        categoryCall.enqueue(new Callback<List<CategoryDto>>() {
            @Override
            public void onResponse(Call<List<CategoryDto>> call, Response<List<CategoryDto>> response) {
                // If the fragment has been detached before the response arrives, the callback
                // returns without touching views or the activity.
                if (getActivity() == null) {
                    return;
                }
                List<CategoryDto> categoryDtos = response.body();
                // The spinner is filled straight from the body; its later selection sets
                // categoryDto.
                customSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), categoryDtos);
                category_spinner.setAdapter(customSpinnerAdapter);
                pd.dismiss();
            }

            @Override
            public void onFailure(Call<List<CategoryDto>> call, Throwable t) {
                Log.e("DashBoard", t.toString());
                pd.dismiss();
            }
        });
    }

    public void saveFeedBackData(String parameter) {

        final ProgressDialog pd = new ProgressDialog(getActivity());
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
        // The payload travels as one string, and the reply is read as a UserDto whose flag carries
        // the server's message.
        Call<UserDto> saveCall = service.getSaveFeedBack(parameter);
        saveCall.enqueue(new Callback<UserDto>() {
            @Override
            public void onResponse(Call<UserDto> call, Response<UserDto> response) {
                if (getActivity() == null) {
                    return;
                }
                UserDto dto = response.body();
                // A null body, as on an error status, keeps the user on the form with a retry
                // message.
                if (dto == null) {
                    pd.dismiss();
                    showsnackBar("Not saved. Please try again.");
                    return;
                }
                // On success the server's message is shown, FeedBackList is started and the host
                // activity finished, so the form closes after one save.
                showsnackBar(dto.getFlag());
                pd.dismiss();
                Intent intent = new Intent(getActivity(), FeedBackList.class);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<UserDto> call, Throwable t) {
                // A failed call only logs the error and closes the dialog; the form keeps what was
                // entered.
                Log.e("DashBoard", t.toString());
                pd.dismiss();
            }
        });
    }

    public void connectAndGetApiDataVendor() {

        final ProgressDialog pd = new ProgressDialog(getActivity());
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

        // Asks for every user by sending empty search text.
        Call<List<UserDto>> userCall = service.getUsers("{'SearchText': ''}");
        userCall.enqueue(new Callback<List<UserDto>>() {
            @Override
            public void onResponse(Call<List<UserDto>> call, Response<List<UserDto>> response) {
                if (getActivity() == null) {
                    return;
                }
                List<UserDto> userList = response.body();

                if (userList != null) {
                    // An empty list shows a toast and a null body shows nothing; the dialog is
                    // dismissed in both cases below.
                    if (userList.size() > 0) {
                        searchArrayList = new ArrayList<>();
                        for (int i = 0; i < userList.size(); i++) {
                            vendorDtos.add(userList.get(i));
                            searchArrayList.add(userList.get(i).getFullName());
                        }

                        // The autocomplete draws its suggestions from vendorDtos, the same list
                        // the submit handler searches by name.
                        adapter1 = new VendorCardViewAdapter(getActivity(), vendorDtos);
                        autoCompleteTextView.setAdapter(adapter1);

                    } else {
                        Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_LONG).show();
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
}
