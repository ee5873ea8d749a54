/*
 * Shows a two-column grid of fixed topic names and opens the chat home screen for the one tapped.
 * initTopics builds the grid's layout manager, its span rule, the spacing and the adapter. Each
 * row's click listener reads the tapped topic back from the adapter's list. It then either
 * launches an invite intent or starts HomeActivity for a result, passing the topic name as an
 * extra except for the catch-all entries. A result code of 21 from that activity closes this
 * screen too.
 */
package com.brirorio.maxplayer.chat.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.chat.utils.InviteIntents;
import com.brirorio.maxplayer.helpers.BaseActivity;
import com.brirorio.maxplayer.helpers.AnalyticsHelper;
import com.brirorio.maxplayer.helpers.SetupHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity {

    private static final String TAG = TopicListActivity.class.getSimpleName();


    private Context context;

    private ArrayList<Topic> topics;
    private TopicAdapter adapter;
    private RecyclerView topicsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic007);
        initBaseViews();
        SetupHelper.init(getApplicationContext(), baseLayout);
        AnalyticsHelper.track(getApplicationContext());
        // Stored before initTopics because the click listeners start activities through this
        // field.
        context = this;
        initTopics();
    }

    @Override
    public void initTopics() {
        topicsView = (RecyclerView) findViewById(R.id.rv_topics);
        final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        topicsView.setLayoutManager(manager);
        // Offsets are in pixels: each item gets 25 on its left, right and bottom, so two
        // neighbouring columns sit 50 apart.
        topicsView.addItemDecoration(new SpacingItemDecoration(25));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Gives a full-width first row, a two-column body and full-width last two rows.
                // With the 11 topics below, size - 2 is 9: position 0 spans 2, positions 1 to 8
                // span 1 (four rows of two), and positions 9 and 10 span 2. The list is read when
                // layout runs, so topics must be set before the adapter is attached, as it is
                // below.
                return (position == 0) ? 2 : ((position < (topics.size() - 2)) ? 1 : 2);

            }
        });

        // The invite entry must stay last and must contain "Invite". The click listener picks the
        // invite path by that substring, and the span rule makes the final two entries full width.
        topics = new ArrayList<>();
        topics.add(new Topic("All"));
        topics.add(new Topic("Maharashtra"));
        topics.add(new Topic("Delhi"));
        topics.add(new Topic("Punjab"));
        topics.add(new Topic("Goa"));
        topics.add(new Topic("Gujarat"));
        topics.add(new Topic("Karnataka"));
        topics.add(new Topic("Kerala"));
        topics.add(new Topic("Tamilnadu"));
        topics.add(new Topic("Other"));
        topics.add(new Topic("Invite Friends & get faster match!"));

        adapter = new TopicAdapter(topics);
        topicsView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any request that comes back with 21 finishes this
        // activity. That includes the HomeActivity started below with request code 100.
        switch (resultCode) {
            case 21:
                finish();
                break;
        }
    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Every item gets the same left, right and bottom offset, whatever its column.
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildAdapterPosition(view) <= 0) {
                // The <= 0 test also matches -1, the NO_POSITION value RecyclerView returns for a
                // view that has no adapter position.
                outRect.top = spacing;
            }
        }
    }


    private class Topic {
        String name;

        public Topic(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    private class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
        private List<Topic> items;

        public TopicAdapter(List<Topic> items) {
            this.items = items;
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(TopicViewHolder viewHolder, int i) {
            bindHolder(viewHolder, i);
        }

        @Override
        public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);

        }


        public TopicViewHolder createHolder(ViewGroup parent, int type) {

            return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_topic_row007,
                    parent, false));

        }

        public void bindHolder(TopicViewHolder holder, int pos) {
            Topic topic = items.get(pos);
            // String.valueOf turns a null name into the text "null".
            holder.titleView.setText(String.valueOf(topic.getName()));

        }


        public class TopicViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public TopicViewHolder(View itemView) {
                super(itemView);
                // Each holder gets its own listener tied to this adapter, and the row is looked up
                // at click time rather than here, because holders are reused for different rows.
                itemView.setOnClickListener(new TopicClickListener(TopicAdapter.this));
                titleView = (TextView) itemView.findViewById(R.id.tv_topic_name);
            }


            class TopicClickListener implements View.OnClickListener {
                final TopicAdapter adapter;

                TopicClickListener(TopicAdapter adapter) {
                    this.adapter = adapter;
                }

                @Override
                public void onClick(View view) {
                    AnalyticsHelper.track(getApplicationContext());

                    Topic topic = this.adapter.items.get(getAdapterPosition());

                    Intent intent = new Intent(context, HomeActivity.class);
                    // This is a substring match, and only the last entry contains "Invite", so
                    // that entry launches the invite intent instead of HomeActivity. If no
                    // activity can handle the intent, the exception is only logged.
                    if (topic.getName().contains("Invite")) {
                        try {
                            context.startActivity(InviteIntents.createInviteIntent(context));
                        } catch (ActivityNotFoundException e) {
                            Log.i(TAG, e.getMessage());
                        }
                    } else {
                        // "All" and "Other" start HomeActivity with no topic extra. Every other
                        // name is passed under "topic"; for example, tapping Goa puts "Goa".
                        if (!(topic.getName().equalsIgnoreCase("All") || topic.getName().equalsIgnoreCase("Other"))) {
                            intent.putExtra("topic", topic.getName());
                        }
                        startActivityForResult(intent, 100);
                    }
                }
            }
        }
    }
}
