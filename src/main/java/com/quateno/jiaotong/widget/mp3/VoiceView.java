/*
 * Provides a press-and-hold voice recorder that turns into a playback panel for the clip it just
 * made. initView inflates the layout, opens an MP3Recorder on one fixed file, and wires recording
 * once audio and storage permissions are granted, either at once or through
 * onRequestPermissionsResult, which the host must forward. Releasing after a successful start
 * calls cut(false), which prepares a MediaPlayer on that file and shows the play, re-record and
 * save controls; cut(true) returns to the recording panel. Two Handler runnables drive the
 * display: one ticks every 100 ms while recording, the other advances the CircleView ring during
 * playback.
 */
package com.quateno.jiaotong.widget.mp3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.quateno.jiaotong.R;

import java.io.File;
import java.io.IOException;

public class VoiceView extends LinearLayout {

    static final int VOICE_REQUEST_CODE = 66;
    private Context mContext;
    private MP3Recorder mRecorder;
    private ImageView mImageView;
    private TextView mTextView;
    private Button btn_start_get;
    MediaPlayer mPlayer;
    private CircleView cv_round;
    private ImageView iv_click;
    /**
     * All recordings go to this one file, and the save listener is handed this same File.
     */
    private File file = new File(Environment.getExternalStorageDirectory(), "test.mp3");
    private final Handler mHandler = new Handler();
    /**
     * Reposts itself every 100 ms while recording, until release or until the counted time reaches
     * one minute.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };
    /**
     * Reposts itself every cv_round.mSpeed ms while playback runs.
     */
    private Runnable mUpdateHeadsetStatusTimer = new Runnable() {
        public void run() {
            updateHeadsetStatus();
        }
    };
    /**
     * While recording, putTime counts 100 ms ticks with audible input; once cut(false) prepares
     * playback it holds the clip's duration in ms. getTime is the playback position in ms.
     */
    private int putTime = 0;
    private int getTime = 0;
    private LinearLayout.LayoutParams layoutParams;
    private View ll_get, rl_recording;
    private View ll_put;
    /**
     * True when the ring is drawn from the play position's share of the duration; false when it
     * advances one degree per tick.
     */
    private boolean islargeNumber;
    /**
     * Set only after mRecorder.start() returns without throwing, so a failed start never switches
     * to playback on release.
     */
    private boolean isRecordStarted;
    private String putDate = "";
    private OnSaveListening onSaveListening;
    Button btn_start_put;
    private Button btn_stop_get;

    public VoiceView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_popup_voice, this);
        mRecorder = new MP3Recorder(file, mContext);
        mImageView = (ImageView) findViewById(R.id.iv_recording_icon);
        mTextView = (TextView) findViewById(R.id.tv_recording_time);
        ll_put = findViewById(R.id.ll_put);
        ll_get = findViewById(R.id.ll_get);
        btn_start_get = (Button) findViewById(R.id.btn_start_get);
        btn_stop_get = (Button) findViewById(R.id.btn_stop_get);
        iv_click = (ImageView) findViewById(R.id.iv_click);
        cv_round = (CircleView) findViewById(R.id.cv_round);
        rl_recording = findViewById(R.id.rl_recording);
        put();
        get();
    }

    /**
     * Stops the recorder and the playback timer and releases the player; the view does not call
     * this itself.
     */
    public void onDestroy() {
        mHandler.removeCallbacks(mUpdateHeadsetStatusTimer);
        mRecorder.stop();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Pauses rather than releases the player; show afterwards returns to the recording panel.
     */
    public void hidden() {
        mHandler.removeCallbacks(mUpdateHeadsetStatusTimer);
        mRecorder.stop();
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        setVisibility(GONE);
    }

    public void show() {
        cut(true);
        setVisibility(VISIBLE);
    }

    public void setOnSaveListening(OnSaveListening onSaveListening) {
        this.onSaveListening = onSaveListening;
    }

    /**
     * 录音
     */
    private void put() {
        requestPermissions();

    }


    /**
     * The context is cast to Activity only when a permission is still missing, so that path needs
     * an Activity. The touch listener is attached only once both permissions are held.
     */
    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            StartListener();
        } else {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, VOICE_REQUEST_CODE);
        }
    }

    /**
     * Time advances only on ticks where the recorder reports volume above 1, so silent stretches
     * are not counted: 753 such ticks give putTime 75300 and show 01:15. The drawable's level is
     * the volume times 5.
     */
    private void updateMicStatus() {
        if (mRecorder != null) {
            int ratio = mRecorder.getVolume();
            if (ratio > 1) {
                mImageView.getDrawable().setLevel((ratio * 5));
                putTime += 100;
                mTextView.setText(zhuang(putTime / 60000) + ":" + zhuang(putTime % 60000 / 1000));
            }
            // At one minute of counted time the recorder stops and the timer is not reposted; the
            // later release still runs the ACTION_UP branch.
            if (putTime >= 60 * 1000) {
                mRecorder.stop();
                btn_start_put.setText("按住说话");
                mImageView.getDrawable().setLevel(0);
            } else {
                mHandler.postDelayed(mUpdateMicStatusTimer, 100);
            }
        }
    }

    public void StartListener(){
        btn_start_put = (Button) findViewById(R.id.btn_start_put);
        rl_recording.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_start_put.setText("松开保存");
                        isRecordStarted = false;
                        try {
                            mRecorder.start();
                            isRecordStarted = true;
                            putTime = 0;
                            mHandler.postDelayed(mUpdateMicStatusTimer, 100);

                            // Any earlier player is released, since a new recording is going into
                            // the file it was prepared on.
                            if (mPlayer != null) {
                                mPlayer.release();
                            }
                            mPlayer = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "录音失败！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // CANCEL is handled like UP, so an interrupted gesture still stops the
                    // recorder and its timer.
                    case MotionEvent.ACTION_UP:
                        mRecorder.stop();
                        btn_start_put.setText("按住文字说话");
                        mImageView.getDrawable().setLevel(0);
                        mHandler.removeCallbacks(mUpdateMicStatusTimer);
                        if (isRecordStarted) {
                            cut(false);
                        }
                        break;
                }

                // Consuming every event is what keeps ACTION_UP arriving after ACTION_DOWN.
                return true;
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == VOICE_REQUEST_CODE) {
            // Both grants must be 0, PERMISSION_GRANTED, and their order follows the request
            // array: storage first, then audio.
            if (grantResults.length < 2 || grantResults[0] != 0 || grantResults[1] != 0) {
                Toast.makeText(mContext, "已拒绝权限！", Toast.LENGTH_SHORT).show();
            } else {
                StartListener();
            }
        }

    }

    /**
     * true shows the recording panel; false switches to the playback panel and prepares the clip.
     */
    private void cut(boolean b) {
        if (b) {
            mTextView.setText("00:00");
            mImageView.setVisibility(VISIBLE);
            ll_put.setVisibility(VISIBLE);
            iv_click.setVisibility(GONE);
            ll_get.setVisibility(GONE);
            cv_round.setVisibility(GONE);
        } else {

            // putDate is built from the counted recording time before putTime is replaced by the
            // player's duration, so the total shown is the counted time.
            putDate = zhuang(putTime / 60000) + ":" + zhuang(putTime % 60000 / 1000);
            cv_round.setVisibility(VISIBLE);
            mTextView.setText("00:00/" + putDate);
            mImageView.setVisibility(GONE);
            ll_put.setVisibility(GONE);
            iv_click.setTag(true);
            iv_click.setImageResource(R.drawable.start_music);
            cv_round.initmProgress();
            iv_click.setVisibility(VISIBLE);
            ll_get.setVisibility(VISIBLE);
            // A fresh player is made for each recording, and prepare is synchronous. If it fails,
            // the view falls back to the recording panel with mPlayer null.
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    cv_round.mProgress=0;
                    cv_round.postInvalidate();
                    mTextView.setText("00:00/" + putDate);
                    iv_click.setImageResource(R.drawable.start_music);
                    iv_click.setTag(true);
                    getTime = 0;
                    mHandler.removeCallbacks(mUpdateHeadsetStatusTimer);
                }
            });
            try {
                mPlayer.setDataSource(file.getPath());
                mPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mPlayer.release();
                mPlayer = null;
                cut(true);
                return;
            }
            putTime = mPlayer.getDuration();
            // Picks the playback timer delay. Clips up to 14400 ms tick every 40 ms and those of
            // 360000 ms or more every 1000 ms, both drawing proportional progress. Otherwise the
            // delay is duration/360 ms per one-degree step, so 36000 ms gives 100 ms and 360 ticks
            // span the clip.
            if (putTime <= 4 * 60 * 60) {
                cv_round.mSpeed = 40;
                islargeNumber = true;
            } else if (putTime >= 360 * 1000) {
                cv_round.mSpeed = 1000;
                islargeNumber = true;
            } else {
                cv_round.mSpeed = putTime / 360;
                islargeNumber = false;
            }
            getTime = 0;
        }
    }

    /**
     * 播放
     */
    private void get() {
        iv_click.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is true while paused or not yet started. cut(false) sets it before
                // iv_click becomes visible, so the cast has a value to read.
                if ((Boolean) iv_click.getTag()) {
                    v.setTag(false);
                    iv_click.setImageResource(R.drawable.end_music);
                    try {
                        if (mPlayer != null) {
                            if (!mPlayer.isPlaying()) {
                                mPlayer.start();
                                Log.i("updateHeadsetStatus", cv_round.mSpeed + "++++++" + putTime);
                                mHandler.postDelayed(mUpdateHeadsetStatusTimer, cv_round.mSpeed);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    v.setTag(true);
                    iv_click.setImageResource(R.drawable.start_music);
                    try {
                        if (mPlayer != null) {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                                mHandler.removeCallbacks(mUpdateHeadsetStatusTimer);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Goes back to recording; the player is stopped here and released once a new recording
        // starts.
        btn_start_get.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mHandler.removeCallbacks(mUpdateHeadsetStatusTimer);
                if (mPlayer != null) {
                    mPlayer.stop();
                }
                cut(true);
            }
        });
        btn_stop_get.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the fixed recording file; nothing is copied or renamed here.
                if(onSaveListening != null){
                    onSaveListening.onSaveListen(file);
                }
            }
        });
    }

    private void updateHeadsetStatus() {
        if (islargeNumber) {
            // getTime still holds the previous tick's position here, so the ring trails by one
            // tick: 7000 of 14000 ms gives 180 degrees.
            cv_round.mProgress = getTime * 360 / putTime;
            cv_round.postInvalidate();
            getTime = mPlayer.getCurrentPosition();
            mTextView.setText(zhuang(getTime / 60000) + ":" + zhuang(getTime % 60000 / 1000) + "/" + putDate);
        } else {
            // One degree per tick; with the delay set to duration/360 ms, the ring closes as the
            // clip ends.
            cv_round.mProgress = cv_round.mProgress + 1;
            cv_round.postInvalidate();
            getTime = mPlayer.getCurrentPosition();
            mTextView.setText(zhuang(getTime / 60000) + ":" + zhuang(getTime % 60000 / 1000) + "/" + putDate);
        }
        // Stops only when the position equals the duration exactly. Otherwise the completion
        // listener, which also removes this timer, resets the display.
        if (getTime == putTime) {
            cv_round.mProgress=0;
            cv_round.postInvalidate();
            mTextView.setText("00:00/" + putDate);
            iv_click.setImageResource(R.drawable.start_music);
            iv_click.setTag(true);
            getTime = 0;

        } else {
            mHandler.postDelayed(mUpdateHeadsetStatusTimer, cv_round.mSpeed);
        }
    }

    /**
     * Pads to two digits: 5 gives "05", and 12 stays "12".
     */
    public String zhuang(int a) {
        return a >= 10 ? a + "" : "0" + a;
    }

    public interface OnSaveListening{
        void onSaveListen(File file);
    }
}
