/*
 * Maps one feedback category from JSON with Gson: the keys FBCategoryID and FBCategoryName fill
 * CategoryID and CategoryName, and toString returns the name.
 */
package com.lantanix.jmd.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryDto implements Serializable {
    /**
     * A Long, so a missing key leaves null and a non-numeric value makes Gson parsing fail;
     * FeedBackDto reads the same key as a String.
     */
    @SerializedName("FBCategoryID")
    private Long CategoryID;

    public Long getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(Long categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    @SerializedName("FBCategoryName")
    private String CategoryName;


    /**
     * The name, as the spinner adapters show it.
     */
    @Override
    public String toString() {
        return CategoryName;
    }
}
