/*
 * Reads the device's external audio entries from MediaStore on an AsyncTask worker thread, newest
 * added first, and turns each row lasting at least one second into an AudioData. doInBackground
 * runs queryAudio with the stored context, and onPostExecute hands the resulting list, which may
 * be null, to the listener.
 */
package com.selsarix.tvpi.module.local.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.selsarix.smartscreen.data.local.AudioData;

import java.util.ArrayList;
import java.util.List;

public class AudioScanTask extends AsyncTask<Void, Void, List<AudioData>> {

    private Context context;

    // 结果监听器
    private AudioScanListener listener;

    public AudioScanTask(Context context, AudioScanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected List<AudioData> doInBackground(Void... voids) {
        return queryAudio(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<AudioData> musicBeans) {
        // Skipped when no listener was given, so the scan result is then dropped.
        if (listener != null) {
            listener.onAudioLoaded(musicBeans);
        }
    }

    /**
     * Columns are read by position, so the reads below depend on the projection order: 0 id, 1
     * path, 2 title, 3 duration, 4 size, 5 artist, 7 album id; index 6, the MIME type, is fetched
     * but not read. Returns null when the resolver gives no cursor; an exception mid-scan keeps
     * the rows added so far.
     */
    public List<AudioData> queryAudio(Context context) {
        List<AudioData> list = null;
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.ALBUM_ID
        };
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Audio.Media.DATE_ADDED + " desc");

        if (cursor == null) {
            return null;
        }

        list = new ArrayList<AudioData>();
        try {
            while(cursor.moveToNext()){
                if (cursor.getLong(3) < 1000){//跳过时长不足1秒的歌曲
                    continue;
                }

                AudioData localMusicBean = new AudioData();
                localMusicBean.id = cursor.getLong(0);
                localMusicBean.path = cursor.getString(1);
                localMusicBean.tittle = cursor.getString(2);
                localMusicBean.duration = cursor.getLong(3);
                localMusicBean.size = cursor.getLong(4);
                localMusicBean.singer = cursor.getString(5);
                localMusicBean.albumId = cursor.getInt(7);
                list.add(localMusicBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after both a normal end and a caught exception, so the cursor is released on
            // every path past the null check.
            cursor.close();
        }
        return list;
    }

    public interface AudioScanListener {
        void onAudioLoaded(List<AudioData> musicBeans);
    }
}
