/*
 * Shows chat messages in a list, putting each MessageFormat's username and text into the two text
 * views of the given row layout.
 */
package com.dalvozo.morabaraba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvozo.morabaraba.Model.MessageFormat;
import com.dalvozo.morabaraba.R;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<MessageFormat> {

    private final int resource;

    public MessageAdapter(Context context, int resource, List<MessageFormat> messages) {
        super(context, resource, messages);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows that scroll out of sight come back as convertView and are reused. A new row is
        // inflated only when there is none, and it is not attached to the parent, because the list
        // attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        MessageFormat message = getItem(position);
        ((TextView) convertView.findViewById(R.id.messageUsername)).setText(message.getUsername());
        ((TextView) convertView.findViewById(R.id.messageText)).setText(message.getMessage());
        return convertView;
    }
}
