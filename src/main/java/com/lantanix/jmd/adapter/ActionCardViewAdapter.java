package com.lantanix.jmd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantanix.econnect.R;
import com.lantanix.jmd.model.FeedBackDto;

import java.util.List;

/**
 * Rows of feedback and action items: number and category, the feedback, who gave it and the
 * status, and the date.
 */
public class ActionCardViewAdapter extends ArrayAdapter<FeedBackDto> {

    public ActionCardViewAdapter(Context context, List<FeedBackDto> feedBackDtos, String employeeID) {
        super(context, R.layout.card_row, feedBackDtos);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FeedBackDto dto = getItem(position);
        boolean actionItem = "Y".equals(dto.getIsActionItem());
        return cardRow(view, viewGroup, (actionItem ? dto.getActionNo() : dto.getFeedBackNo()) + "  " + dto.getFBCategoryName(),
                dto.getFeedBack(), "Given by " + dto.getGivenByName() + (actionItem ? "  ·  " + dto.getnActionStatus() : ""),
                dto.getnInsertedOn());
    }

    /**
     * A card_row (recycled when given) holding a title, a text, a detail and a date.
     */
    static View cardRow(View view, ViewGroup viewGroup, String title, String text, String detail, String date) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_row, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.row_title)).setText(title);
        ((TextView) view.findViewById(R.id.row_text)).setText(text);
        ((TextView) view.findViewById(R.id.row_detail)).setText(detail);
        ((TextView) view.findViewById(R.id.row_date)).setText(date);
        return view;
    }
}
