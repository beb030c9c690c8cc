package com.lantanix.jmd.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Maps a status code and its display name from JSON with Gson; toString returns the name.
 */
public class StatusDto implements Serializable {
    /**
     * A spinner that shows toString shows only the name, so the code of the chosen entry must be
     * read with getStatusCode.
     */
    @SerializedName("StatusCode")
    private String StatusCode;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String value) {
        this.StatusCode = value;
    }

    @SerializedName("StatusName")
    private String StatusName;

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String value) {
        this.StatusName = value;
    }

    /**
     * The name, as the spinner adapters show it.
     */
    @Override
    public String toString() {
        return StatusName;
    }
}
