/*
 * Binds each notification of a Realm list to a row showing its title, summary and description. The
 * list is held as passed in, and its size is read on every call, so changes to it show after the
 * next notify.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;

import app.model.Properties;
import io.realm.RealmList;

/**
 * The inbox rows: a notification's title, summary and text.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    public final Context context;
    public final RealmList<Properties> items;
    /** Added pages redraw the whole list instead of inserting their range. */
    public final boolean refreshAll;

    public NotificationAdapter(Context context, RealmList<Properties> items, boolean refreshAll) {
        this.context = context;
        this.items = items;
        this.refreshAll = refreshAll;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.content_item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // position indexes items directly, and the row count is always items.size().
        Properties notification = items.get(position);
        holder.title.setText(notification.title);
        holder.summary.setText(notification.summary);
        holder.description.setText(notification.description);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView summary;
        public final TextView description;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notificationTitle);
            summary = itemView.findViewById(R.id.notificationSummary);
            description = itemView.findViewById(R.id.notificationDescription);
        }
    }
}
