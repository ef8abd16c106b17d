package com.selsarix.tvpi.module.homepager.main.vy21m4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock;
import com.selsarix.smartscreen.data.local.DocumentData;
import com.selsarix.tvpi.module.homepager.main.vy21m4.holder.AppletHolder;
import com.selsarix.tvpi.module.homepager.main.vy21m4.holder.FuncHolder;
import com.selsarix.tvpi.module.homepager.main.vy21m4.holder.MyContentHolder;
import com.selsarix.tvpi.module.homepager.main.vy21m4.holder.RecentHolder;
import com.selsarix.tvpi.module.local.document.DocumentLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for home page blocks. layout_type is the view type: 1 my content, 2 recent documents, 3
 * functions, 4 applets.
 */
public class SharedSpaceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SSHomePageBlock> blocks = new ArrayList<>();
    private SectionState section = new SectionState();

    public SharedSpaceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the first block with layout_type 2 is remembered. Its index and block let syncRecentBlock
     * take it out and put it back.
     */
    public void setBlocks(List<SSHomePageBlock> blocks) {
        this.blocks.clear();
        this.blocks.addAll(blocks);

        section.reset();
        for (int i = 0; i < this.blocks.size(); i++) {
            SSHomePageBlock block = this.blocks.get(i);
            if (block.layout_type == 2) {
                section.index = i;
                section.block = block;
                break;
            }
        }

        syncRecentBlock();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }

    // Inserts or removes the recent-documents block depending on whether recent documents exist
    private void syncRecentBlock() {
        // DocumentLoader.load runs each time blocks are set, and blocks is changed here before the
        // adapter is notified. For example, with types [1,2,3] and no recent documents, the recent block is
        // removed and the count is 2. Once documents appear, it is re-inserted at index 1 and the
        // count is 3.
        boolean hasRecentDocument = hasRecentDocuments();
        if (hasRecentDocument) {
            // Re-insert only when the slot does not already hold a recent block, so repeated calls
            // add it once.
            if (section.index > -1 && (section.index == blocks.size() || blocks.get(section.index).layout_type != 2)) {
                blocks.add(section.index, section.block);
            }
        } else {
            if (section.index > -1 && section.index < blocks.size() && blocks.get(section.index).layout_type == 2) {
                blocks.remove(section.index);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return blocks.get(position).layout_type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            MyContentHolder viewHolder = (MyContentHolder) holder;
            viewHolder.bindBlock(blocks.get(position));
        } else if (getItemViewType(position) == 2) {
            RecentHolder viewHolder = (RecentHolder) holder;
            // The recent block takes no data from its block. The holder reloads its own content.
            viewHolder.refresh();
        } else if (getItemViewType(position) == 3) {
            // The function block is bound whenever blocks exist.
            if (blocks != null) {
                FuncHolder viewHolder = (FuncHolder) holder;
                viewHolder.bindItems(blocks.get(position).contents);
            }
        } else if (getItemViewType(position) == 4) {
            AppletHolder viewHolder = (AppletHolder) holder;
            viewHolder.bindBlock(blocks.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.my_content_holder_layout, parent, false);
            viewHolder = new MyContentHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.recent_holder_layout, parent, false);
            viewHolder = new RecentHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.func_holder_layout, parent, false);
            viewHolder = new FuncHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.applet_holder_layout, parent, false);
            viewHolder = new AppletHolder(view);
        }
        return viewHolder;
    }

    /**
     * A null or empty list from the loader counts as no recent documents.
     */
    private boolean hasRecentDocuments() {
        List<DocumentData> recentList = DocumentLoader.load(context);
        if (recentList != null && !recentList.isEmpty()) {
            return true;
        }
        return false;
    }

    // Remembers where the recent-documents block sits so it can be re-inserted later
    class SectionState {
        /**
         * -1 means the current blocks had no recent-documents block.
         */
        int index = -1;
        SSHomePageBlock block;

        void reset() {
            index = -1;
            block = null;
        }
    }
}
