/*
 * Binds each cursor row by reading the columns by position, so the cursor must give _id, type,
 * text, direction and status in that order, as MessageStore's table does. The adapter owns its
 * cursor, and swapCursor closes the one it replaces. One's own images load from a local file, the
 * stranger's from IMAGE_URL. A tap on an image either retries a failed upload through
 * RetryListener or opens ImagePreviewFragment.
 */
package com.brirorio.maxplayer.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.chat.view.conversation.ImagePreviewFragment;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * A row for each message of the cursor: its text or image, right for one's own and left for the
 * stranger's, with the status of one's own (text: 0 sending, 1 sent, 2 delivered; image: 0
 * uploading, 1 failed, 2 sent).
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.Holder> {
    /** Where the stranger's images are fetched from: this followed by the name. */
    public static String IMAGE_URL = "http://localhost:8084/images/";
    /**
     * Both arrays are indexed by the row's status, so status must be 0 to 2; for example, type 1
     * with status 1 shows "failed, tap to retry".
     */
    private static final String[] TEXT_STATUS = {"sending…", "sent", "delivered"};
    private static final String[] IMAGE_STATUS = {"uploading…", "failed, tap to retry", "sent"};

    private final Context context;
    private final RetryListener retryListener;
    private Cursor cursor;

    public interface RetryListener {
        void onRetryMessage(String path, long id, int type);
    }

    public ChatMessageAdapter(Context context, Cursor cursor, RetryListener retryListener) {
        this.context = context;
        this.cursor = cursor;
        this.retryListener = retryListener;
    }

    public void swapCursor(Cursor newCursor) {
        // Passing the same cursor again keeps it open and only refreshes the rows.
        if (cursor != null && cursor != newCursor) {
            cursor.close();
        }
        cursor = newCursor;
        // Rebinding every row also replaces the tap handlers, which capture status at bind time.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With a null cursor there are no rows, so onBindViewHolder never runs without one.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message007, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every value is copied into a local first, because the cursor is shared and the tap
        // handler runs later, when the cursor may point elsewhere.
        cursor.moveToPosition(position);
        final long id = cursor.getLong(0);
        final int type = cursor.getInt(1);
        final String text = cursor.getString(2);
        // Direction 0 is one's own message.
        final boolean mine = cursor.getInt(3) == 0;
        final int status = cursor.getInt(4);
        ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
        holder.status.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.status.setText((type == 0 ? TEXT_STATUS : IMAGE_STATUS)[status]);
        holder.text.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        holder.image.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        if (type == 0) {
            holder.text.setText(text);
            holder.text.setBackgroundResource(mine ? R.color.chatMine : R.color.chatStranger);
            // Text rows return here, before any image load or tap handler is set.
            return;
        }
        if (mine) {
            // For one's own image, text is a local file path; for the stranger's it is a name
            // joined to IMAGE_URL, for example IMAGE_URL + "a.jpg".
            Glide.with(context).load(new File(text)).placeholder(R.drawable.placehodera).into(holder.image);
        } else {
            Glide.with(context).load(IMAGE_URL + text).placeholder(R.drawable.placehodera).into(holder.image);
        }
        holder.image.setOnClickListener(v -> {
            // Only one's own image with status 1 retries; the listener gets the path, the row id
            // and the type.
            if (mine && status == 1) {
                retryListener.onRetryMessage(text, id, type);
            } else {
                // context must be an Activity; the preview uses the platform fragment manager, not
                // the support one.
                ImagePreviewFragment.newInstance(text, mine).show(((Activity) context).getFragmentManager(), "preview");
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView image;
        final TextView status;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_message);
            image = (ImageView) itemView.findViewById(R.id.iv_message);
            status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
