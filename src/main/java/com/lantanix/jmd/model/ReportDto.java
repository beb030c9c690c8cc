/*
 * Holds one row of a per-employee report as Gson maps it: the employee's ID, name and email plus
 * three counts. The counts are Strings, so summing or ordering them needs parsing first; compared
 * as text, "10" sorts before "9". The accessors only read and write fields.
 */
package com.lantanix.jmd.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportDto implements Serializable {

    @SerializedName("EmployeeID")
    private String EmployeeID;

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String value) {
        this.EmployeeID = value;
    }

    @SerializedName("FullName")
    private String FullName;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String value) {
        this.FullName = value;
    }

    /**
     * Read from the key EmailID, unlike UserDto's Email key, so one JSON object fills the email of
     * only one of the two classes.
     */
    @SerializedName("EmailID")
    private String EmailID;

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String value) {
        this.EmailID = value;
    }

    @SerializedName("ActionCount")
    private String ActionCount;

    public String getActionCount() {
        return ActionCount;
    }

    public void setActionCount(String value) {
        this.ActionCount = value;
    }

    @SerializedName("FeedBackCount")
    private String FeedBackCount;

    public String getFeedBackCount() {
        return FeedBackCount;
    }

    public void setFeedBackCount(String value) {
        this.FeedBackCount = value;
    }

    @SerializedName("SubCount")
    private String SubCount;

    public String getSubCount() {
        return SubCount;
    }

    public void setSubCount(String value) {
        this.SubCount = value;
    }
}
