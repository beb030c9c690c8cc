/*
 * Keeps a local SQLite database of five tables whose columns are all TEXT. The tables are created
 * on first open and rebuilt from scratch on any version change. Only the employee table has read
 * and write methods: deleteEmployee empties it, insert_TBLEmployee copies a UserDto into one row,
 * and getAllEmployee reads every row back into UserDto objects. No key constraint stops a second
 * employee row, so replacing the stored employee means calling deleteEmployee before inserting.
 */
package com.lantanix.jmd.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantanix.jmd.model.UserDto;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "ceat.db";
    private static final String TBL_CEAT_EMPLOYEE = "tbl_employee";
    /**
     * No column is a key and none is NOT NULL, so duplicates and nulls are stored as given. The
     * misspelt MoblieNumber must match the name used in insert and select.
     */
    private static final String CREATE_TBL_CEAT_EMPLOYEE = "CREATE TABLE " + TBL_CEAT_EMPLOYEE + "( " +
            "EmployeeID TEXT, " +
            "UserSysID TEXT, " +
            "Username TEXT, " +
            "FullName TEXT, " +
            "Email TEXT, " +
            "GroupCompanyBusiness TEXT, " +
            "SBU TEXT, " +
            "Department TEXT, " +
            "SubDepartment TEXT, " +
            "Grade TEXT, " +
            "JobCode TEXT, " +
            "Location TEXT, " +
            "DefaultLocale TEXT, " +
            "Imagepath TEXT, " +
            "flag TEXT, " +
            "msg TEXT, " +
            "MoblieNumber TEXT " + " " +
            ");";

    // Category

    private static final String TBL_CEAT_CATEGORY = "tbl_category";
    private static final String CREATE_TBL_CEAT_CATEGORY = "CREATE TABLE " + TBL_CEAT_CATEGORY + "( " +
            "CategoryID TEXT " + "," +
            "CategoryName TEXT " + " " +
            ");";

    // FeedBack

    private static final String TBL_CEAT_FEEDBACK = "tbl_feedback";
    /**
     * The space before nActionStatus is skipped by the SQL tokenizer, so the column is named
     * nActionStatus; any ContentValues key must use these names exactly.
     */
    private static final String CREATE_TBL_CEAT_FEEDBACK = "CREATE TABLE " + TBL_CEAT_FEEDBACK + "( " +
            "FeedbackID TEXT, " +
            "EmployeeID TEXT, " +
            "EmpFromID TEXT, " +
            "FBCategoryID TEXT, " +
            "FeedBack TEXT, " +
            "isActionItem TEXT, " +
            "ActionFBComment TEXT, " +
            "AIOwnerID TEXT, " +
            "ActionStatus TEXT, " +
            "InsertedBy TEXT, " +
            "FeedBackNo TEXT, " +
            "ActionNo TEXT, " +
            "FBCategoryName TEXT, " +
            "RecordedByID TEXT, " +
            "RecordedByName TEXT, " +
            "GivenByID TEXT, " +
            "GivenByName TEXT, " +
            "AIOwnerName TEXT, " +
            " nActionStatus TEXT, " +
            "InsertedOn TEXT, " +
            "nInsertedOn TEXT, " +
            "ActionFlag TEXT, " +
            "Rating TEXT " +
            ");";
    private static final String TBL_CEAT_FEEDBACK_HISTORY = "tbl_feedbackhistory";
    private static final String CREATE_TBL_CEAT_FEEDBACK_HISTORY = "CREATE TABLE " + TBL_CEAT_FEEDBACK_HISTORY + "( " +
            "OSBID TEXT" + " " + " , " +
            "OSBNAME TEXT" + " " + " " +
            ");";


    private static final String TBL_CEAT_SAVEOFFLINE = "tbl_saveoffline";
    private static final String CREATE_TBL_CEAT_SAVEOFFLINE = "CREATE TABLE " + TBL_CEAT_SAVEOFFLINE + "( " +
            "ENTITYID TEXT" + " " + " , " +
            "ENTITYNAME TEXT" + " " + " " +
            ");";


    private HashMap hp;

    /**
     * Version 1 is passed to SQLiteOpenHelper. The file is opened lazily by the first
     * getWritableDatabase or getReadableDatabase call, which runs onCreate or, after the number is
     * raised, onUpgrade.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }


    /**
     * Runs inside the helper's transaction when the file has no schema yet, so a failing CREATE
     * rolls back and leaves no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TBL_CEAT_EMPLOYEE);
        db.execSQL(CREATE_TBL_CEAT_CATEGORY);
        db.execSQL(CREATE_TBL_CEAT_FEEDBACK);
        db.execSQL(CREATE_TBL_CEAT_FEEDBACK_HISTORY);
        db.execSQL(CREATE_TBL_CEAT_SAVEOFFLINE);
    }

    /**
     * Every version change drops all five tables and calls onCreate, losing stored employees,
     * categories and feedback. IF EXISTS keeps a table that was never created from making the drop
     * fail.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TBL_CEAT_EMPLOYEE);
        db.execSQL("DROP TABLE IF EXISTS " + TBL_CEAT_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TBL_CEAT_FEEDBACK);
        db.execSQL("DROP TABLE IF EXISTS " + TBL_CEAT_FEEDBACK_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TBL_CEAT_SAVEOFFLINE);
        onCreate(db);
    }

/*...........................CEAT_EMPLOYEE*/


    public void deleteEmployee() {
        SQLiteDatabase db = this.getWritableDatabase();
        // With no WHERE clause this removes every row but keeps the table; call it before
        // insert_TBLEmployee when only one employee should remain.
        db.execSQL("delete from " + TBL_CEAT_EMPLOYEE);
    }


    public boolean insert_TBLEmployee(UserDto userDto) {
        // gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Keys must match the column names in CREATE_TBL_CEAT_EMPLOYEE; an unknown key makes
        // db.insert fail and return -1 rather than throw.
        values.put("EmployeeID", userDto.getEmployeeID());
        values.put("UserSysID", userDto.getUserSysID());
        values.put("Username", userDto.getUsername());
        values.put("FullName", userDto.getFullName());
        values.put("Email", userDto.getEmail());
        values.put("GroupCompanyBusiness", userDto.getGroupCompany());
        values.put("SBU", userDto.getSBU());
        values.put("Department", userDto.getDepartment());
        values.put("SubDepartment", userDto.getSubDepartment());
        values.put("Grade", userDto.getGrade());
        values.put("JobCode", userDto.getJobCode());
        values.put("Location", userDto.getLocation());
        values.put("DefaultLocale", userDto.getDefaultLocale());
        values.put("Imagepath", userDto.getImagepath());
        values.put("flag", userDto.getFlag());
        values.put("msg", userDto.getMsg());
        values.put("MoblieNumber", userDto.getMoblieNumber());
        // Insert the new row
        db.insert(TBL_CEAT_EMPLOYEE, null, values);
        // The row id from db.insert, or -1 on failure, is discarded; every path returns true.
        return true;
    }

    public ArrayList<UserDto> getAllEmployee(String emp) {
        ArrayList<UserDto> array_list = new ArrayList<UserDto>();
        SQLiteDatabase db = this.getReadableDatabase();
        // DISTINCT merges rows whose seventeen columns all match, so repeated inserts of the same
        // UserDto read back as one.
        Cursor cursor = db.rawQuery("select DISTINCT EmployeeID,UserSysID,Username,FullName,Email,GroupCompanyBusiness,SBU,Department,SubDepartment,Grade,JobCode,Location,DefaultLocale,Imagepath,flag,msg,MoblieNumber FROM  " + TBL_CEAT_EMPLOYEE, null);
        // On an empty table moveToFirst leaves the cursor after the last row, the loop is skipped
        // and an empty list comes back.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            UserDto userDto = new UserDto();
            // EmployeeID is stored as TEXT but read with getLong, so SQLite converts it, for
            // example "1042" into 1042.
            userDto.setEmployeeID(cursor.getLong(cursor.getColumnIndex("EmployeeID")));
            userDto.setUserSysID(cursor.getString(cursor.getColumnIndex("UserSysID")));
            userDto.setUsername(cursor.getString(cursor.getColumnIndex("Username")));
            userDto.setFullName(cursor.getString(cursor.getColumnIndex("FullName")));
            userDto.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
            userDto.setGroupCompany(cursor.getString(cursor.getColumnIndex("GroupCompanyBusiness")));

            userDto.setSBU(cursor.getString(cursor.getColumnIndex("SBU")));
            userDto.setDepartment(cursor.getString(cursor.getColumnIndex("Department")));
            userDto.setSubDepartment(cursor.getString(cursor.getColumnIndex("SubDepartment")));
            userDto.setGrade(cursor.getString(cursor.getColumnIndex("Grade")));
            userDto.setJobCode(cursor.getString(cursor.getColumnIndex("JobCode")));
            userDto.setLocation(cursor.getString(cursor.getColumnIndex("Location")));
            userDto.setDefaultLocale(cursor.getString(cursor.getColumnIndex("DefaultLocale")));
            userDto.setImagepath(cursor.getString(cursor.getColumnIndex("Imagepath")));
            userDto.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
            userDto.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
            userDto.setMoblieNumber(cursor.getString(cursor.getColumnIndex("MoblieNumber")));


            array_list.add(userDto);
            cursor.moveToNext();
        }
        // Closing releases the cursor window; the database stays open for the helper to reuse.
        cursor.close();
        return array_list;
    }


}
