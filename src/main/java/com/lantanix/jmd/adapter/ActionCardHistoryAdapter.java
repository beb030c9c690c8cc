package com.lantanix.jmd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantanix.econnect.R;
import com.lantanix.jmd.model.ActionItemHistory;

import java.util.List;

/**
 * Rows of an action item's history: the status, the comment, the owner, and who made the change
 * and when.
 */
public class ActionCardHistoryAdapter extends BaseAdapter {

    List<ActionItemHistory> histories;
    Context context;

    public ActionCardHistoryAdapter(Context context, List<ActionItemHistory> histories, String employeeID) {
        this.context = context;
        this.histories = histories;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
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
        ActionItemHistory history = histories.get(position);
        ((TextView) view.findViewById(R.id.row_title)).setText(history.getActionItemStatus());
        ((TextView) view.findViewById(R.id.row_text)).setText(history.getActionItemComment());
        ((TextView) view.findViewById(R.id.row_detail)).setText("Owner: " + history.getAIOwner());
        ((TextView) view.findViewById(R.id.row_date)).setText(history.getInsertedBy() + "  ·  " + history.getnInsertedOn());
        return view;
    }
}
