package com.lantanix.jmd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lantanix.econnect.R;
import com.lantanix.jmd.model.ActionItemHistory;

import java.util.List;

/**
 * Rows of an action item's history: the status, the comment, the owner, and who made the change
 * and when.
 */
public class ActionCardHistoryAdapter extends ArrayAdapter<ActionItemHistory> {

    public ActionCardHistoryAdapter(Context context, List<ActionItemHistory> histories, String employeeID) {
        super(context, R.layout.card_row, histories);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ActionItemHistory history = getItem(position);
        return ActionCardViewAdapter.cardRow(view, viewGroup, history.getActionItemStatus(), history.getActionItemComment(),
                "Owner: " + history.getAIOwner(), history.getInsertedBy() + "  ·  " + history.getnInsertedOn());
    }
}
