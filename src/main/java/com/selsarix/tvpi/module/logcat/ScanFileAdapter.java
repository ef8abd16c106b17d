/*
 * Shows a list of files in a RecyclerView, one row per file, where each row can open, share or
 * delete its file. The adapter holds the file list: setFiles swaps it in, getItemCount reports its
 * size, and onBindViewHolder fills in each row's name and wires three click handlers that read the
 * file at the bound position. Opening passes the file's path as the "path" extra to
 * ShowLogActivity, sharing sends a file URI through a chooser, and deleting removes the file from
 * disk and from the list, then redraws.
 */
package com.selsarix.tvpi.module.logcat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.LayoutRes;

import java.io.File;
import java.util.ArrayList;

public class ScanFileAdapter extends RecyclerView.Adapter<ScanFileAdapter.ScanFileHolder> {

    private Context context;
    private ArrayList<File> files;
    /**
     * The context must be an Activity, because the click handlers cast it to one to start
     * activities.
     */
    public ScanFileAdapter(Context context){
        this.context=context;
        files=new ArrayList<File>();
    }
    @Override
    public int getItemCount() {
        return files.size();
    }


    /**
     * Keeps the given list object itself and triggers no redraw, so the caller must notify the
     * adapter for the change to show.
     */
    public void setFiles(ArrayList<File> files){
        this.files=files;
    }
    @Override
    public ScanFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_file,parent,false);
        ScanFileHolder holder = new ScanFileHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ScanFileHolder holder, final int position) {
        // The first row's name is red and all others are black; both branches are needed because
        // recycled views keep their previous color.
        if (position == 0) {
            holder.contentText.setTextColor(Color.RED);
        } else {
            holder.contentText.setTextColor(Color.BLACK);
        }
        holder.contentText.setText(files.get(position).getName());
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,ShowLogActivity.class);
                // The position is captured when the row is bound, so the handler reads whatever
                // file sits at that index when it is clicked.
                intent.putExtra("path",files.get(position).getPath());
                ((Activity)context).startActivity(intent);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //7.0使用file uri引发erro解决办法
                allowFileUriSharing();
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile (files.get(position));
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                share_intent.setType("application/octet-stream"); //application/octet-stream是所有文件类型
                ((Activity) context).startActivity(Intent.createChooser(share_intent,"请选择合适的分享方式"));
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils2.deleteFile(files.get(position).getPath());
                // Removes the first list entry equal to that File.
                files.remove(files.get(position));

                // Rebinds every row, so the remaining rows capture their new positions.
                notifyDataSetChanged();
            }
        });




    }

    public class ScanFileHolder extends RecyclerView.ViewHolder{
        private Button shareButton;
        private Button deleteButton;
        private TextView contentText;
        public ScanFileHolder(View view){
            super(view);
            contentText=view.findViewById(ResourceIds.itemContent);
            shareButton=view.findViewById(ResourceIds.shareBtn);
            deleteButton=view.findViewById(ResourceIds.deleteBtn);
        }
    }

    // Replaces the VM policy with an empty one so file:// URIs can be shared
    private void allowFileUriSharing() {
        // The VM policy is changed only on API level 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }
}
