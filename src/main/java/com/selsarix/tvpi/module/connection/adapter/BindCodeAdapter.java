/*
 * Shows an entered code as a row of digit icons followed by one blinking cursor item. Digits enter
 * through addCode and leave through removeLastCode, and both refresh the whole list. getCode joins
 * the stored digits into one string. Each digit slot (view type 0) looks up its drawable in the
 * map that the constructor fills. The single type-1 slot is always last and is not bound.
 */
package com.selsarix.tvpi.module.connection.adapter;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindCodeAdapter extends RecyclerView.Adapter {

    private List<String> codes = new ArrayList<>();
    /**
     * Keys are the single-character strings "0" to "9"; any other string has no icon.
     */
    private HashMap<String, Integer> iconResources = new HashMap<>();

    public BindCodeAdapter() {
        iconResources.put("0", DrawableRes2.icon_input_code_zero);
        iconResources.put("1", DrawableRes2.icon_input_code_one);
        iconResources.put("2", DrawableRes2.icon_input_code_two);
        iconResources.put("3", DrawableRes2.icon_input_code_three);
        iconResources.put("4", DrawableRes2.icon_input_code_four);
        iconResources.put("5", DrawableRes2.icon_input_code_five);
        iconResources.put("6", DrawableRes2.icon_input_code_six);
        iconResources.put("7", DrawableRes2.icon_input_code_seven);
        iconResources.put("8", DrawableRes2.icon_input_code_eight);
        iconResources.put("9", DrawableRes2.icon_input_code_nine);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the cursor, so an empty code still yields one item, and eight digits
        // yield nine.
        return codes.size() + 1;
    }

    // The item after the last entered digit is the blinking cursor (type 1).
    @Override
    public int getItemViewType(int position) {
        return position == codes.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cursor holder has no per-position data, so only digit holders are bound.
        if(holder instanceof CodeViewHolder) {
            ((CodeViewHolder) holder).bindCode(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_bind_code, parent, false);
            return new CodeViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_bind_code_cursor, parent, false);
            return new CursorViewHolder(view);
        }
    }

    public void addCode(String code) {
        // At most eight digits are kept; a ninth call is ignored without notifying the list.
        if(codes != null && codes.size() < 8) {
            codes.add(code);
            // A full refresh is used because adding a digit also moves the cursor slot, which
            // changes the view type at that position.
            notifyDataSetChanged();
        }
    }

    public String getCode() {
        // For entries "4", "0", "7" this yields "407"; with no entries it yields an empty string.
        StringBuffer buffer = new StringBuffer();
        for (String code : codes) {
            buffer.append(code);
        }

        return buffer.toString();
    }

    public void removeLastCode() {
        if(codes != null && codes.size() > 0) {
            // Dropping the last digit shifts the cursor back by one slot, for example from
            // position 3 to 2.
            codes.remove(codes.size() - 1);
            notifyDataSetChanged();
        }
    }

    private class CursorViewHolder extends RecyclerView.ViewHolder {

        public CursorViewHolder(@NonNull View itemView) {
            super(itemView);
            // Keyframes 1, 0, 0, 1 over 1000 ms fade the cursor out, hold it hidden, then fade it
            // back in, repeating for as long as the view is attached to a window.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(itemView.findViewById(ResourceIds.cursor), "alpha", 1f, 0f, 0f, 1f);
            animator.setDuration(1000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            // Tying start and cancel to attachment stops the infinite animation while the view is
            // off screen or detached.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    animator.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    animator.cancel();
                }
            });
        }
    }

    private class CodeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public CodeViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.tv_bind_code);
        }

        public void bindCode(int position) {
            String code = codes.get(position);
            // An empty or unmapped entry leaves the image view showing whatever drawable it
            // already had.
            if (TextUtils.isEmpty(code)) return;
            Integer integer = iconResources.get(code);
            if (integer != null) {
                imageView.setImageResource(integer);
            }
        }
    }

    public int getCodeCount() {
        // Counts digits only; the cursor slot is not included, unlike getItemCount.
        if(codes != null) return codes.size();
        return 0;
    }

}
