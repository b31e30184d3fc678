/*
 * Binds each User of the given list to a user_item row that shows the username. A tap shows a
 * progress dialog and stores it in OnCommSingleton's nDialog. Only then is the request sent
 * through requestGame, so the dialog already exists when an answer arrives.
 */
package com.dalvozo.morabaraba.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvozo.morabaraba.Model.User;
import com.dalvozo.morabaraba.Online.OnCommSingleton;
import com.dalvozo.morabaraba.R;

import java.util.List;

/**
 * Lists the players online; a tap on one sends the game request and waits for the answer.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself is kept, so the rows and the count follow whatever the caller puts
     * in it before notifying the adapter.
     */
    private final List<User> mUsers;

    public UserAdapter(Context mContext, List<User> mUsers, boolean isChat) {
        this.mContext = mContext;
        this.mUsers = mUsers;
    }

    /**
     * Replaces the context used both to inflate rows and to show the waiting dialog.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final User user = mUsers.get(position);
        holder.username.setText(user.getUsername());
        // The listener is set again on every bind, since a recycled row may have shown another
        // user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "gameon" and "rejectgame" close this dialog when the answer comes.
                OnCommSingleton.getInstance().nDialog = ProgressDialog.show(mContext, "Game request",
                        "Waiting for " + user.getUsername() + " to answer...");
                OnCommSingleton.getInstance().requestGame(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView username;

        ViewHolder(View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.username);
        }
    }
}
