/*
 * Shows a full-screen splash with a centered notice and a blank, bottom-padded footer. When
 * Ka.isMain accepts this activity, it checks the phone-state and storage permissions. If they are
 * missing, it requests them; otherwise it continues directly. Both paths lead to next, which runs
 * at most once per instance because of isNext. After Ka.isGoMain passes, next schedules a
 * five-second delayed launch of UnityPlayerActivity in a cleared task and finishes this splash.
 */
package edu.ixdero;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import edu.Ka;

public class LogoActivity extends Activity {
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Set on the first call to next, so a later call from the grant check or the permission
     * callback returns early.
     */
    private Boolean isNext = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before setContentView at the end of onCreate, or the framework throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout rellayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        rellayout.setLayoutParams(layoutParams);
        TextView notice = new TextView(this);
        notice.setText("健康游戏忠告\n\n抵制不良游戏 拒绝盗版游戏\n注意自我保护 谨防受骗上当\n适度游戏益脑 沉迷游戏伤身\n合理安排时间 享受健康生活\n\n");
        notice.setTextSize(25);

        TextView footer = new TextView(this);
        // The footer's text is blank; what it adds on screen is the 80px bottom padding set below.
        footer.setText("  ");

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        notice.setLayoutParams(param);
        notice.setGravity(Gravity.CENTER);
        notice.setTextColor(Color.BLACK);
        rellayout.addView(notice);

        param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footer.setPadding(0, 0, 0, 80);
        footer.setLayoutParams(param);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.BLACK);
        rellayout.addView(footer);
        setContentView(rellayout);

        // Permission handling and the move to the Unity activity happen only when Ka.isMain
        // accepts this activity; otherwise the splash stays up.
        if(Ka.isMain(this)){
            checkAndRequestPermissions();
        }
    }


    private void checkAndRequestPermissions(){
        // With both permissions already granted no dialog is shown and next runs at once;
        // otherwise the outcome arrives in onRequestPermissionsResult.
        if(hasNecessaryPMSGranted()){
            next();
        }else{
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * Returns true only when both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted; either
     * one missing makes it false.
     */
    private boolean hasNecessaryPMSGranted(){
        if((ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        ){
            return false;
        }

        if((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        ){
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whatever the user chose, next is called, so refusing the permissions does not stop
        // startup.
        if(requestCode == REQUEST_PERMISSIONS_CODE){
            if(hasNecessaryPMSGranted()){
                next();
            }else{
                next();
            }
        }
    }

    public void next() {
        if(isNext == true)
            return;
        else
            isNext = true;
        if(Ka.isGoMain()) {
            // The Handler binds to the current thread's looper; next is reached from onCreate or
            // the permission callback, both on the main thread.
            Handler handler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage( Message message ) {
                    Intent intent = new Intent(LogoActivity.this, UnityPlayerActivity.class);
                    // CLEAR_TASK with NEW_TASK empties the task first, so Back from the Unity
                    // screen does not return to this splash.
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    LogoActivity.this.finish();
                    return false;
                }
            } );
            // The message content is ignored; only the 5000 ms delay matters, keeping the splash
            // visible for five seconds.
            handler.sendEmptyMessageDelayed(0, 5000L);
        }else{
            // No launch is scheduled here, and because isNext is already true, later calls to next
            // will not retry.
            Ka.alert(this, "isGoMain初始化失败!");
        }
    }
}
