package com.lantanix.jmd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantanix.econnect.R;
import com.lantanix.jmd.model.FeedBackDto;

import java.util.List;

/**
 * Rows of feedback and action items: number and category, the feedback, who gave it and the
 * status, and the date.
 */
public class ActionCardViewAdapter extends BaseAdapter {

    List<FeedBackDto> feedBackDtos;
    Context context;

    public ActionCardViewAdapter(Context context, List<FeedBackDto> feedBackDtos, String employeeID) {
        this.context = context;
        this.feedBackDtos = feedBackDtos;
    }

    @Override
    public int getCount() {
        return feedBackDtos.size();
    }

    @Override
    public Object getItem(int position) {
        return feedBackDtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.card_row, viewGroup, false);
        }
        FeedBackDto dto = feedBackDtos.get(position);
        boolean actionItem = "Y".equals(dto.getIsActionItem());
        ((TextView) view.findViewById(R.id.row_title)).setText(
                (actionItem ? dto.getActionNo() : dto.getFeedBackNo()) + "  " + dto.getFBCategoryName());
        ((TextView) view.findViewById(R.id.row_text)).setText(dto.getFeedBack());
        ((TextView) view.findViewById(R.id.row_detail)).setText(
                "Given by " + dto.getGivenByName() + (actionItem ? "  ·  " + dto.getnActionStatus() : ""));
        ((TextView) view.findViewById(R.id.row_date)).setText(dto.getnInsertedOn());
        return view;
    }
}
