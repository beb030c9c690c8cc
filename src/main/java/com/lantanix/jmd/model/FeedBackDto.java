/*
 * Holds one feedback entry and its action item data as Gson maps it from JSON: each field takes
 * the value of its @SerializedName key. The accessors only read or assign fields, with no checks
 * or conversions. Only FeedbackID is numeric; every other field, including the IDs, the rating and
 * the dates, is a String that callers parse as needed. Several values come in pairs under
 * different keys: InsertedOn and nInsertedOn, ActionStatus and nActionStatus, and an ID with a
 * name for the recorder, the giver and the owner. Nothing here keeps a pair consistent, and
 * Serializable lets the record travel through Java serialization.
 */
package com.lantanix.jmd.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedBackDto implements Serializable {

    /**
     * A Long, so a missing key leaves null, and unboxing getFeedbackID() into a long then throws a
     * NullPointerException.
     */
    @SerializedName("FeedbackID")
    private Long FeedbackID;

    public Long getFeedbackID() {
        return FeedbackID;
    }

    public void setFeedbackID(Long feedbackID) {
        FeedbackID = feedbackID;
    }


    @SerializedName("EmployeeID")
    private String EmployeeID;

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String value) {
        this.EmployeeID = value;
    }

    @SerializedName("EmpFromID")
    private String EmpFromID;

    public String getEmpFromID() {
        return EmpFromID;
    }

    public void setEmpFromID(String value) {
        this.EmpFromID = value;
    }

    /**
     * A String here, while CategoryDto reads the same key as a Long, so matching a feedback to its
     * category needs a conversion, such as comparing with
     * String.valueOf(category.getCategoryID()).
     */
    @SerializedName("FBCategoryID")
    private String FBCategoryID;

    public String getFBCategoryID() {
        return FBCategoryID;
    }

    public void setFBCategoryID(String value) {
        this.FBCategoryID = value;
    }

    @SerializedName("FeedBack")
    private String FeedBack;

    public String getFeedBack() {
        return FeedBack;
    }

    public void setFeedBack(String value) {
        this.FeedBack = value;
    }

    /**
     * Kept as text, with no boolean derived from it; a test must compare against the exact string
     * the server sends.
     */
    @SerializedName("isActionItem")
    private String isActionItem;

    public String getIsActionItem() {
        return isActionItem;
    }

    public void setIsActionItem(String isActionItem) {
        this.isActionItem = isActionItem;
    }

    @SerializedName("ActionFBComment")
    private String ActionFBComment;

    public String getActionFBComment() {
        return ActionFBComment;
    }

    public void setActionFBComment(String value) {
        this.ActionFBComment = value;
    }

    @SerializedName("AIOwnerID")
    private String AIOwnerID;

    public String getAIOwnerID() {
        return AIOwnerID;
    }

    public void setAIOwnerID(String value) {
        this.AIOwnerID = value;
    }

    @SerializedName("ActionStatus")
    private String ActionStatus;

    public String getActionStatus() {
        return ActionStatus;
    }

    public void setActionStatus(String value) {
        this.ActionStatus = value;
    }

    @SerializedName("InsertedBy")
    private String InsertedBy;

    public String getInsertedBy() {
        return InsertedBy;
    }

    public void setInsertedBy(String value) {
        this.InsertedBy = value;
    }

    @SerializedName("FeedBackNo")
    private String FeedBackNo;

    public String getFeedBackNo() {
        return FeedBackNo;
    }

    public void setFeedBackNo(String value) {
        this.FeedBackNo = value;
    }

    @SerializedName("ActionNo")
    private String ActionNo;

    public String getActionNo() {
        return ActionNo;
    }

    public void setActionNo(String value) {
        this.ActionNo = value;
    }

    @SerializedName("FBCategoryName")
    private String FBCategoryName;

    public String getFBCategoryName() {
        return FBCategoryName;
    }

    public void setFBCategoryName(String value) {
        this.FBCategoryName = value;
    }

    @SerializedName("RecordedByID")
    private String RecordedByID;

    public String getRecordedByID() {
        return RecordedByID;
    }

    public void setRecordedByID(String value) {
        this.RecordedByID = value;
    }

    @SerializedName("RecordedByName")
    private String RecordedByName;

    public String getRecordedByName() {
        return RecordedByName;
    }

    public void setRecordedByName(String value) {
        this.RecordedByName = value;
    }

    @SerializedName("GivenByID")
    private String GivenByID;

    public String getGivenByID() {
        return GivenByID;
    }

    public void setGivenByID(String value) {
        this.GivenByID = value;
    }

    @SerializedName("GivenByName")
    private String GivenByName;

    public String getGivenByName() {
        return GivenByName;
    }

    public void setGivenByName(String value) {
        this.GivenByName = value;
    }

    @SerializedName("AIOwnerName")
    private String AIOwnerName;

    public String getAIOwnerName() {
        return AIOwnerName;
    }

    public void setAIOwnerName(String value) {
        this.AIOwnerName = value;
    }

    /**
     * InsertedOn and nInsertedOn are separate keys stored separately; neither is computed from the
     * other.
     */
    @SerializedName("InsertedOn")
    private String InsertedOn;

    public String getInsertedOn() {
        return InsertedOn;
    }

    public void setInsertedOn(String value) {
        this.InsertedOn = value;
    }

    @SerializedName("nInsertedOn")
    private String nInsertedOn;

    public String getnInsertedOn() {
        return nInsertedOn;
    }

    public void setnInsertedOn(String nInsertedOn) {
        this.nInsertedOn = nInsertedOn;
    }

    @SerializedName("ActionFlag")
    private String ActionFlag;

    public String getActionFlag() {
        return ActionFlag;
    }

    public void setActionFlag(String value) {
        this.ActionFlag = value;
    }

    /**
     * Text as received; it must be parsed, for example with Integer.parseInt or Float.parseFloat,
     * before any arithmetic, and it is null when the key is absent.
     */
    @SerializedName("Rating")
    private String Rating;

    public String getRating() {
        return Rating;
    }

    public void setRating(String value) {
        this.Rating = value;
    }

    /**
     * Accessors keep the lowercase n: getnActionStatus and setnActionStatus.
     */
    @SerializedName("nActionStatus")
    private String nActionStatus;

    public String getnActionStatus() {
        return nActionStatus;
    }

    public void setnActionStatus(String nActionStatus) {
        this.nActionStatus = nActionStatus;
    }
}
