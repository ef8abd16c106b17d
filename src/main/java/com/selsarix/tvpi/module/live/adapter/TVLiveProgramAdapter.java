/*
 * Lists the channels of one live-TV group and binds each row to a TVLiveProgramHolder together
 * with the edit-mode and dirty flags. When the list's class is "MyLocalCollect", its last row
 * becomes an edit button that toggles edit mode for all rows. As the item-move listener, it
 * removes, swaps and swipes entries. Moves are written back as the collected-programs list through
 * SpUtil. Loading new list data resets edit mode and the dirty flag.
 */
package com.selsarix.tvpi.module.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.data.tvlive.TVLiveChannelListData;
import com.selsarix.publib.data.tvlive.TVLiveChannelsData;
import com.selsarix.publib.utils.SpUtil;
import com.selsarix.tvpi.module.live.adapter.holder.TVLiveProgramHolder;
import com.selsarix.tvpi.module.live.listener.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TVLiveProgramAdapter extends RecyclerView.Adapter implements OnItemMoveListener, TVLiveProgramHolder.ProgramItemListener {
    private Context context;

    private List<TVLiveChannelsData> channels;
    private String groupName = null;
    private String groupId = null;
    private TVLiveChannelListData channelListData;
    private ListEmptyListener removeListener;

    /**
     * This flag is read by every program row on bind. Only the edit button's click flips it, and
     * setChannelListData clears it.
     */
    private boolean editMode;//editMode = true , 进入编辑模式

    public TVLiveProgramAdapter(Context context, ListEmptyListener removeListener) {
        this.context = context;
        this.removeListener = removeListener;
        channels = new ArrayList<>();
    }

    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    public int getItemViewType(int position) {
        // Worked example: a "MyLocalCollect" list of 4 entries gives type 1 at positions 0–2 and
        // type 2 at position 3. Other lists are all type 1.
        if (null != channelListData && "MyLocalCollect".equals(channelListData.channels_class)
                && position == channels.size() - 1) {//我的本地收藏，并且是最后一个item，返回2——》加载编辑按钮
            return 2;
        }
        return 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (1 == getItemViewType(position)) {
            if (channels != null && channels.size() > 0 && holder instanceof TVLiveProgramHolder) {
                ((TVLiveProgramHolder) holder).bind(dirty,editMode, channelListData.channels_class, channels.get(position),pageTag);//绑定ViewHolder
            }
        } else if (2 == getItemViewType(position) && holder instanceof EditButtonHolder) {
            // In edit mode the button keeps the "完成" text set by its last click.
            if (!editMode) {
                ((EditButtonHolder) holder).editButton.setText("编辑");
            }
            ((EditButtonHolder) holder).editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView button = (TextView) v;
                    if (button.getText().equals("编辑")) {
                        button.setText("完成");
                        editMode = true;
                    } else {
                        button.setText("编辑");
                        editMode = false;
                    }
                    // dirty stays true until the next setChannelListData. notifyDataSetChanged
                    // rebinds every program row, so each one receives the new editMode.
                    dirty=true;
                    notifyDataSetChanged();
                }
            });
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (1 == viewType) {
            View v = LayoutInflater.from(context).inflate(LayoutRes.item_tvlive_program, parent, false); //获取布局xml
            // The group is handed over only when a holder is created, so a later setGroup reaches
            // new holders only.
            viewHolder = new TVLiveProgramHolder(v, this);
            ((TVLiveProgramHolder) viewHolder).setGroup(groupName, groupId);
        } else if (2 == viewType) {
            View v = LayoutInflater.from(context).inflate(LayoutRes.item_tvlive_program_collect_editbtn, parent, false); //获取布局xml
            viewHolder = new EditButtonHolder(v);
        }
        return viewHolder;
    }

    public void setGroup(String category, String group) {
        groupName = category;
        groupId = group;
    }

    @Override
    public void onItemRemoved(int position) {
        // Worked example: with two programs and the button (size 3), the first removal leaves 2.
        // The second leaves 1, so that remaining button entry is removed as well and
        // ListEmptyListener is told.
        channels.remove(position);
        notifyItemRemoved(position);
        if (channels.size() == 1) {//最后一个item是“编辑”按钮
            channels.remove(0);
            notifyItemRemoved(0);
            removeListener.onListEmpty();
        }
    }

    public void setChannelListData(TVLiveChannelListData data) {
        if (data != null) {
            channelListData = data;
            // The adapter keeps the data's own list object, so removals and swaps here change
            // channelListData.channels too.
            channels = channelListData.channels;
        }
        // Edit mode and dirty are reset even when data is null, and in that case the previous list
        // stays.
        editMode = false;
        dirty = false;
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        //交换数据源
        Collections.swap(channels, fromPosition, toPosition);
        // The swapped order is saved before the view is told, so storage matches the list that the
        // animation shows.
        saveCollectPrograms();
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemSwiped(int position) {
        // A swipe removes the row without saving and without the empty-list check done by
        // onItemRemoved.
        channels.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public interface ListEmptyListener {
        void onListEmpty();
    }

    /**
     * 保存收藏的节目
     */
    private void saveCollectPrograms() {
        List<TVLiveChannelsData> newList = new ArrayList<>();

        //更新sp
        SpUtil.putList(context, "TVLIVE_COLLECT_PROGRAMS", newList);
        newList.addAll(channels);
        // The last entry, which is the edit-button slot, is excluded from the stored list.
        newList.remove(channels.size() - 1);//去掉编辑按钮
        SpUtil.putList(context, "TVLIVE_COLLECT_PROGRAMS", newList);
    }

    /**
     * This holds the toggle text view for the view-type-2 row.
     */
    class EditButtonHolder extends RecyclerView.ViewHolder {
        public TextView editButton;

        public EditButtonHolder(View itemView) {
            super(itemView);
            editButton = (TextView) itemView.findViewById(ResourceIds.tvlive_program_collect_editbtn);
        }
    }

    private boolean dirty;
    private String pageTag;

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
