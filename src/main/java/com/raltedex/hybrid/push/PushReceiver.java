/*
 * Reacts to JPush broadcasts by parsing the JSON string in the notification's extra data. When a
 * notification arrives, its "sound" field picks one of five bundled sounds to play. When the user
 * opens a notification, its "args" field is passed to MainActivity as "extra_url", and all shown
 * notifications are then cleared. The static player field holds whichever MediaPlayer was created
 * last.
 */
package com.raltedex.hybrid.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.raltedex.hybrid.MainActivity;

import java.io.IOException;

import net.evdario.www.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Static so the player reference outlives a single onReceive call; each playLocalMp3 call
     * overwrites it with a new instance.
     */
    static MediaPlayer mediaPlayer = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both branches parse this same extra string as JSON; broadcasts with any other action are
        // ignored.
        Bundle bundle = intent.getExtras();
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            playSound(context, extra);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            startIntent(context, extra);
        }
    }


    private void playSound(Context context, String extra)  {
        try {
            JSONObject json = new JSONObject(extra);
            String soundName = "";
            if (json.has("type")) {
                json.getString("type");
            }
            if (json.has("args")) {
                json.getString("args");
            }
            // A missing or empty "sound" plays nothing, and so does a name outside the five below,
            // for example "other.caf".
            if (json.has("sound")) {
                soundName = json.getString("sound");
                if (!TextUtils.isEmpty(soundName)) {
                    // The names match ignoring case.
                    if (soundName.compareToIgnoreCase("neworder.caf") == 0) {
                        playLocalMp3(context,R.raw.neworder);
                    }else if(soundName.compareToIgnoreCase("payorder.caf")==0){
                        playLocalMp3(context,R.raw.payorder);
                    }else if(soundName.compareToIgnoreCase("prestartorder.caf")==0){
                        playLocalMp3(context,R.raw.prestartorder);
                    }else if(soundName.compareToIgnoreCase("acceptorder.caf")==0){
                        playLocalMp3(context,R.raw.acceptorder);
                    }else if(soundName.compareToIgnoreCase("startorder.caf")==0){
                        playLocalMp3(context,R.raw.startorder);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, so the broadcast ends silently with no sound.
            e.printStackTrace();
        }
    }
    
    private void startIntent(Context context, String extra)  {
        Intent intent = null;
        
        try {
            // "type" and "args" default to empty strings, so a payload without "args" still opens
            // MainActivity, with an empty "extra_url".
            JSONObject json = new JSONObject(extra);
            String type = "";
            String args = "";
            if (json.has("type")) {
                type = json.getString("type");
            }
            if (json.has("args")) {
                args = json.getString("args");
            }
            if (type.equals("1")) {
                
            } else if (type.equals("2") ) {
                
            }else if (type.equals("3")) {
                
            }else{
                
                
            }
            // Reached for every type value, since the branches above are empty.
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("extra_url", args);
            // Needed because a receiver's context is not an Activity, and starting an activity
            // from it requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (JSONException e) {
            // On a parse failure the intent stays null, so the check below neither starts the
            // activity nor clears notifications.
            e.printStackTrace();
        }
        
        if (intent != null) {
            context.startActivity(intent);
            JPushInterface.clearAllNotifications(context);        
        }
        
    }
    
    public void playLocalMp3(Context context, int musicId) {
        // MediaPlayer.create returns an already prepared player. Stopping it and then calling
        // prepare brings it back to the prepared state before start.
        mediaPlayer = MediaPlayer.create(context, musicId);
        mediaPlayer.stop();
        // Each player releases itself when playback finishes. After that, the static field may
        // point at a released player until the next sound replaces it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
