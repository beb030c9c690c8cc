/*
 * Holds one user record as Gson maps it from JSON, each field bound to the key in its
 * @SerializedName. Every one of the eighteen fields carries @Expose, so the same fields map
 * whether or not the Gson instance excludes unexposed fields. The record is filled either by Gson
 * through the no-argument constructor or by the eight-argument constructor, which leaves the other
 * ten fields null. VendorCardViewAdapter shows FullName and Email, searches FullName and builds an
 * avatar URL from Imagepath. The accessors only read or assign fields.
 */
package com.lantanix.jmd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDto implements Serializable {

    /**
     * A Long, so a missing key leaves null, and unboxing getEmployeeID() into a long throws a
     * NullPointerException.
     */
    @SerializedName("EmployeeID")
    @Expose
    private Long EmployeeID;

    public String getMoblieNumber() {
        return MoblieNumber;
    }

    public void setMoblieNumber(String value) {
        this.MoblieNumber = value;
    }

    /**
     * The key and the accessor names share the field's spelling, MoblieNumber; a key spelled any
     * other way in the JSON leaves this field null.
     */
    @Expose
    @SerializedName("MoblieNumber")
    private String MoblieNumber;

    public String getImagepath() {
        return Imagepath;
    }

    public void setImagepath(String value) {
        this.Imagepath = value;
    }

    /**
     * The adapter treats this as a path relative to the server's base URL; null or "" makes it
     * show the default drawable with no download.
     */
    @Expose
    @SerializedName("Imagepath")
    private String Imagepath;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Expose
    @SerializedName("flag")
    private String flag;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Expose
    @SerializedName("msg")
    private String msg;





    /**
     * Assigns eight fields in parameter order; MoblieNumber, Imagepath, flag, msg, SBU,
     * Department, SubDepartment, Grade, JobCode and Location stay null until their setters are
     * called.
     */
    public UserDto(Long employeeID, String userSysID, String username, String fullName, String email, String groupCompany, String business, String defaultLocale) {
        EmployeeID = employeeID;
        UserSysID = userSysID;
        Username = username;
        FullName = fullName;
        Email = email;
        GroupCompany = groupCompany;
        Business = business;
        DefaultLocale = defaultLocale;
    }

    /**
     * Gson can build instances through this constructor, so any field whose key is absent from the
     * JSON stays null.
     */
    public UserDto() {
    }

    public Long getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(Long employeeID) {
        EmployeeID = employeeID;
    }

    public String getUserSysID() {
        return UserSysID;
    }

    public void setUserSysID(String value) {
        this.UserSysID = value;
    }

    @SerializedName("UserSysID")
    @Expose
    private String UserSysID;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String value) {
        this.Username = value;
    }

    @SerializedName("Username")
    @Expose
    private String Username;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String value) {
        this.FullName = value;
    }

    /**
     * The adapter shows this in each row and matches filter text against it, ignoring case.
     */
    @SerializedName("FullName")
    @Expose
    private String FullName;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String value) {
        this.Email = value;
    }

    /**
     * The adapter shows this in the row's contact_no view.
     */
    @SerializedName("Email")
    @Expose
    private String Email;

    public String getGroupCompany() {
        return GroupCompany;
    }

    public void setGroupCompany(String value) {
        this.GroupCompany = value;
    }

    @SerializedName("GroupCompany")
    @Expose
    private String GroupCompany;

    public String getBusiness() {
        return Business;
    }

    public void setBusiness(String value) {
        this.Business = value;
    }

    @SerializedName("Business")
    @Expose

    private String Business;

    public String getSBU() {
        return SBU;
    }

    public void setSBU(String SBU) {
        this.SBU = SBU;
    }

    @SerializedName("SBU")
    @Expose
    private String SBU;

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    @SerializedName("Department")
    @Expose
    private String Department;

    public String getSubDepartment() {
        return SubDepartment;
    }

    public void setSubDepartment(String subDepartment) {
        SubDepartment = subDepartment;
    }

    @SerializedName("SubDepartment")
    @Expose
    private String SubDepartment;

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    @SerializedName("Grade")
    @Expose
    private String Grade;

    public String getJobCode() {
        return JobCode;
    }

    public void setJobCode(String jobCode) {
        JobCode = jobCode;
    }

    @SerializedName("JobCode")
    @Expose
    private String JobCode;

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    @SerializedName("Location")
    @Expose
    private String Location;

    public String getDefaultLocale() {
        return DefaultLocale;
    }

    public void setDefaultLocale(String defaultLocale) {
        DefaultLocale = defaultLocale;
    }

    @SerializedName("DefaultLocale")
    @Expose
    private String DefaultLocale;

}
