package com.lantanix.jmd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lantanix.jmd.model.StatusDto;

import java.util.List;

/**
 * Action item statuses in a spinner; each row shows the status's name (StatusDto.toString).
 */
public class StatusSpinnerAdapter extends ArrayAdapter<StatusDto> {

    public StatusSpinnerAdapter(Context context, List<StatusDto> statusDtos) {
        super(context, android.R.layout.simple_spinner_dropdown_item, statusDtos);
    }
}
