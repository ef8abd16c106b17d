/*
 * bind fills the row and installs a click handler whose action depends on the list the row sits
 * in. In the collect list only edit-mode taps act: they remove the channel and tell the listener
 * the row's position. In any other list a tap toggles collection. The collection is one list
 * stored through SpUtil under COLLECT_KEY, and each change reads and rewrites it whole.
 */
package com.selsarix.tvpi.module.live.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.publib.data.tvlive.TVLiveChannelsData;
import com.selsarix.publib.utils.SpUtil;
import com.selsarix.tvpi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of a live category: its name and the programme on now. A tap collects the channel
 * into "MyLocalCollect" (TVLIVE_COLLECT_PROGRAMS) or takes it out; in that list's edit mode a tap
 * removes the row.
 */
public class TVLiveProgramHolder extends RecyclerView.ViewHolder {
    public static final String COLLECT_KEY = "TVLIVE_COLLECT_PROGRAMS";
    public static final String COLLECT_CLASS = "MyLocalCollect";

    private final ProgramItemListener listener;
    private final TextView nameView;
    private final TextView titleView;
    private String groupName;
    private String groupId;

    public TVLiveProgramHolder(View itemView, ProgramItemListener listener) {
        super(itemView);
        this.listener = listener;
        nameView = itemView.findViewById(R.id.tvlive_program_name);
        titleView = itemView.findViewById(R.id.tvlive_program_title);
    }

    public void setGroup(String groupName, String groupId) {
        this.groupName = groupName;
        this.groupId = groupId;
    }

    public void bind(boolean dirty, final boolean editMode, final String channelClass, final TVLiveChannelsData data, String pageTag) {
        // Edit mode puts a minus mark before the name. The selected state mirrors
        // data.isCollected.
        nameView.setText(editMode ? "－ " + data.channel_name : data.channel_name);
        titleView.setText(data.program == null ? "" : data.program.program_title);
        itemView.setSelected(data.isCollected);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Outside edit mode a tap in the collect list does nothing. In edit mode the
                // channel is removed from storage before the listener drops the row.
                if (COLLECT_CLASS.equals(channelClass)) {
                    if (editMode) {
                        uncollect(context, data);
                        listener.onItemRemoved(getAdapterPosition());
                    }
                    return;
                }
                if (data.isCollected) {
                    uncollect(context, data);
                } else {
                    collect(context, data);
                }
                // collect or uncollect has just flipped the flag, so the row's selection follows
                // the new state at once.
                itemView.setSelected(data.isCollected);
            }
        });
    }

    public static List<TVLiveChannelsData> getCollected(Context context) {
        List<TVLiveChannelsData> list = SpUtil.getList(context, COLLECT_KEY);
        // Never returns null: when nothing is stored it gives a new empty list that callers may
        // add to.
        return list == null ? new ArrayList<TVLiveChannelsData>() : list;
    }

    private static void collect(Context context, TVLiveChannelsData data) {
        List<TVLiveChannelsData> list = getCollected(context);
        data.isCollected = true;
        // Appends without checking whether the channel is already there; uncollect removes every
        // copy.
        list.add(data);
        SpUtil.putList(context, COLLECT_KEY, list);
    }

    private static void uncollect(Context context, TVLiveChannelsData data) {
        List<TVLiveChannelsData> list = getCollected(context);
        // Walks backwards so that removals don't shift the entries still to check. For [A, B, A]
        // and channel A it removes index 2, keeps B, removes index 0 and leaves [B]. Channels are
        // compared with TextUtils.equals, so two null ids match.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (android.text.TextUtils.equals(list.get(i).channel, data.channel)) {
                list.remove(i);
            }
        }
        data.isCollected = false;
        SpUtil.putList(context, COLLECT_KEY, list);
    }

    public interface ProgramItemListener {
        void onItemRemoved(int position);
    }
}
