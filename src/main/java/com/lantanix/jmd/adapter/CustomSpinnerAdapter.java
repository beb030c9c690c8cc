package com.lantanix.jmd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lantanix.jmd.model.CategoryDto;

import java.util.List;

/**
 * Feedback categories in a spinner; each row shows the category's name (CategoryDto.toString).
 */
public class CustomSpinnerAdapter extends ArrayAdapter<CategoryDto> {

    public CustomSpinnerAdapter(Context context, List<CategoryDto> categoryDtos) {
        super(context, android.R.layout.simple_spinner_dropdown_item, categoryDtos);
    }
}
