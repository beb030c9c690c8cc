/*
 * Stores a login flag, a registration flag and ten user fields in one private SharedPreferences
 * file and reads them back. setUserSessionData writes the fields and sets the login flag in a
 * single commit. isLoggedIn and checkLogin read the login flag, while IS_Registered and
 * checkRegistered handle the registration flag. logoutUser clears everything, both flags included,
 * before opening LoginActivity. All instances open the same file name, so a write through one is
 * seen by the others.
 */
package com.lantanix.jmd.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lantanix.jmd.activity.LoginActivity;

import java.util.HashMap;

/**
 * This is used for storing and retrieving user registration /login  from Shared Preferences.
 */

public class SessionManager {

    /**
     * pref and editor are created once per instance and reused, so all writes go through one
     * Editor; commit writes synchronously and blocks the calling thread.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "AndroidHivePref";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_Registered = "ISREGISTERED";

    public static final String U_EmployeeID = "EmployeeID";
    public static final String U_UserSysID = "UserSysID";
    public static final String U_Username = "Username";
    public static final String U_FullName = "FullName";
    public static final String U_Email = "Email";
    public static final String U_GroupCompany = "GroupCompany";
    public static final String U_Business = "Business";
    public static final String U_Department = "Department";
    public static final String U_Imagepath = "Imagepath";
    public static final String U_MoblieNumber = "MoblieNumber";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void IS_Registered() {
        editor.putBoolean(IS_Registered, true);
        editor.commit();
    }


    /**
     * Values are stored as given; a null argument removes that key, so a later read returns null
     * for it.
     */
    public void setUserSessionData(String EmployeeID, String UserSysID, String Username, String FullName, String Email , String GroupCompany, String Business, String Department,String Imagepath,String MoblieNumber) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(U_EmployeeID, EmployeeID);
        editor.putString(U_UserSysID, UserSysID);
        editor.putString(U_Username, Username);
        editor.putString(U_FullName, FullName);
        editor.putString(U_Email, Email);
        editor.putString(U_GroupCompany, GroupCompany);
        editor.putString(U_Business, Business);
        editor.putString(U_Department, Department);
        editor.putString(U_Imagepath, Imagepath);
        editor.putString(U_MoblieNumber, MoblieNumber);
        editor.commit();
    }


    /**
     * Missing keys map to null rather than being left out, so the map always holds the ten U_
     * keys.
     */
    public HashMap<String, String> getUserCredetial() {
        HashMap<String, String> userDetailMap = new HashMap<String, String>();
        userDetailMap.put(U_EmployeeID, pref.getString(U_EmployeeID, null));
        userDetailMap.put(U_UserSysID, pref.getString(U_UserSysID, null));
        userDetailMap.put(U_Username, pref.getString(U_Username, null));
        userDetailMap.put(U_FullName, pref.getString(U_FullName, null));
        userDetailMap.put(U_Email, pref.getString(U_Email, null));
        userDetailMap.put(U_GroupCompany, pref.getString(U_GroupCompany, null));
        userDetailMap.put(U_Business, pref.getString(U_Business, null));
        userDetailMap.put(U_Department, pref.getString(U_Department, null));
        userDetailMap.put(U_Imagepath, pref.getString(U_Imagepath, null));
        userDetailMap.put(U_MoblieNumber, pref.getString(U_MoblieNumber, null));
        return userDetailMap;
    }

    /**
     * Check login method returns the user login status
     * */
    public boolean checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            return false;
        }
        return true;
    }
    /**
     * Returns false until IS_Registered() has been called after the last logout.
     */
    public boolean checkRegistered() {
        // Check registration status
        if (!this.isRegistered()) {
            return false;
        }
        return true;
    }
    /**
     * Clear session details
     * */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // The commit applies the clear, which also wipes the registration flag, so checkRegistered
        // returns false after logout.
        editor.commit();


        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Replace flags to start a new task
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // By now setFlags has replaced the earlier CLEAR_TOP, leaving NEW_TASK plus CLEAR_TASK.
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK finishes the
        // existing task so Back cannot return behind login.
        _context.startActivity(i);
    }

    /**
     * Quick check for login
     * **/
    // Get Login State
    public boolean isLoggedIn(){
        // Defaults to false when the key is absent, as on first install or after logout.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public boolean isRegistered(){
        return pref.getBoolean(IS_Registered, false);
    }
}
