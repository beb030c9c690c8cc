/*
 * Holds one action item history record as Gson maps it from JSON: each private field gets the
 * value of the key named in its @SerializedName. Each getter and setter only reads or assigns its
 * field, with no checks. Every field is a String, so identifiers, status codes and the insert time
 * arrive as text that callers must parse. Implementing Serializable lets the whole record pass
 * through Java serialization, for example in an Intent extra.
 */
package com.lantanix.jmd.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionItemHistory implements Serializable {

    /**
     * The annotation's string, not the field name, decides which JSON key Gson reads. Renaming the
     * field keeps parsing intact, but changing the string does not; it must match the server's key
     * letter for letter.
     */
    @SerializedName("ActionItemHistroyID")
    private String ActionItemHistroyID;

    public String getActionItemHistroyID() {
        return ActionItemHistroyID;
    }

    public void setActionItemHistroyID(String value) {
        this.ActionItemHistroyID = value;
    }

    @SerializedName("EmployeeID")
    private String EmployeeID;

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String value) {
        this.EmployeeID = value;
    }

    @SerializedName("FeedbackID")
    private String FeedbackID;

    public String getFeedbackID() {
        return FeedbackID;
    }

    public void setFeedbackID(String value) {
        this.FeedbackID = value;
    }

    @SerializedName("AIOwnerID")
    private String AIOwnerID;

    public String getAIOwnerID() {
        return AIOwnerID;
    }

    public void setAIOwnerID(String value) {
        this.AIOwnerID = value;
    }

    @SerializedName("AIOwner")
    private String AIOwner;

    public String getAIOwner() {
        return AIOwner;
    }

    public void setAIOwner(String value) {
        this.AIOwner = value;
    }

    /**
     * The status code and its display text arrive under separate keys, and nothing here keeps the
     * two consistent.
     */
    @SerializedName("ActionItemStatusCode")
    private String ActionItemStatusCode;

    public String getActionItemStatusCode() {
        return ActionItemStatusCode;
    }

    public void setActionItemStatusCode(String value) {
        this.ActionItemStatusCode = value;
    }

    @SerializedName("ActionItemStatus")
    private String ActionItemStatus;

    public String getActionItemStatus() {
        return ActionItemStatus;
    }

    public void setActionItemStatus(String value) {
        this.ActionItemStatus = value;
    }

    @SerializedName("ActionItemComment")
    private String ActionItemComment;

    public String getActionItemComment() {
        return ActionItemComment;
    }

    public void setActionItemComment(String value) {
        this.ActionItemComment = value;
    }

    @SerializedName("InsertedBy")
    private String InsertedBy;

    public String getInsertedBy() {
        return InsertedBy;
    }

    public void setInsertedBy(String value) {
        this.InsertedBy = value;
    }

    /**
     * A key of its own, separate from any other date field; the accessors keep the lowercase n:
     * getnInsertedOn and setnInsertedOn.
     */
    @SerializedName("nInsertedOn")
    private String nInsertedOn;

    public String getnInsertedOn() {
        return nInsertedOn;
    }

    public void setnInsertedOn(String nInsertedOn) {
        this.nInsertedOn = nInsertedOn;
    }
}
