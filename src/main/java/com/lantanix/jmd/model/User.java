package com.lantanix.jmd.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped reply to a request for a sign-in code: a flag and the message to show.
 */
public class User implements Serializable {

    @SerializedName("flag")
    private String flag;

    public String getFlag() {
        return flag;
    }

    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
