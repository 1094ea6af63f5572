/*
 * Records microphone audio to an AMR-NB file in FileAccessor's voice directory, and while
 * recording polls the recorder's peak amplitude on a Handler every 200 ms. Each poll becomes a
 * ratio, a decibel value and a bar level for a listener. startRecordCreateFile sets up the
 * recorder, starts it and starts polling. stopRecord stops and releases the recorder, cancels
 * polling, posts a completion callback and returns the file. The recorder, isStartRec and count
 * are shared between these methods and the polling runnable.
 */
package com.talranix.chatting;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.talranix.chatting.utils.FileAccessor;

import java.io.File;
import java.io.IOException;

/**
 * 录音的管理者
 *
 */
public class RecodeManager {

    private MediaRecorder mediaRecorder;
    private File file;

    /**
     * Returns 0 when not recording, when no recorder exists, or when getMaxAmplitude throws
     * IllegalStateException.
     */
    public int getAmplitude() {
        try {
            if (isStartRec && null != mediaRecorder) {
                int amplitude = mediaRecorder.getMaxAmplitude();
                Log.i("RecodeManager",String.valueOf(amplitude));
                return amplitude;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private SoundAmplitudeListen soundAmplitudeListen;
    public void setSoundAmplitudeListen(SoundAmplitudeListen soundAmplitudeListen) {
        this.soundAmplitudeListen = soundAmplitudeListen;
    }

    public interface SoundAmplitudeListen {
        /**
         * 振幅变化回调
         * @param params 振幅参数
         * @param db 波振幅分贝数
         * @param line 振幅的广度
         */
        void amplitude(int params, int db , int line);
        void onRecordingTimeOut(long ms);
    }


    /**
     * Built without a Looper, so it binds to the thread that creates this object, which must have
     * one; both the polling and the completion callback run there.
     */
    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        private int BASE = 600;//振幅的基数
        private int RATIO = 7; // 振幅的比例，RATIO 越大，振幅曲线越窄
        private  int postDelayed = 200 ;
        public void run() {
            int ratio = getAmplitude() / BASE;
            int db = ratio != 0 ? (int) (20 * Math.log10(Math.abs(ratio))) : 0; // 分贝
            int line = db/RATIO ;
            if(line < 0)
                line = 0 ;

            Log.i("RecodeManager",  "ratio = " + ratio + "db = "+ db +"value ="+line);

            if(soundAmplitudeListen != null ){
                soundAmplitudeListen.amplitude(ratio,db,line);
                // Elapsed time is ticks times 200 ms, so the fifth tick reports 1000.
                soundAmplitudeListen.onRecordingTimeOut(++count * postDelayed);
                // The poll reschedules itself only while a listener is set; with no listener it
                // runs once and stops.
                mHandler.postDelayed(mUpdateMicStatusTimer, postDelayed);
            }
        }
    };

    private OnStopVoiceRecordingListener stopVoiceRecordingListener;
    public void setStopVoiceRecordingListener(OnStopVoiceRecordingListener stopVoiceRecordingListener) {
        this.stopVoiceRecordingListener = stopVoiceRecordingListener;
    }

    public interface OnStopVoiceRecordingListener{
        void onRecordingComplete();
    }

    private  int count = 0 ;
    private boolean isStartRec;
    public void startRecordCreateFile(String mAmrPathName,SoundAmplitudeListen soundAmplitudeListen)
            throws IOException {
        // If external storage is not mounted the method returns without recording or throwing.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            setSoundAmplitudeListen(soundAmplitudeListen);
            file = new File(FileAccessor.getVoicePathName(), mAmrPathName);
            // Source, format, encoder and the 60-second cap are set only on a new recorder; a
            // reused one only gets a new output file.
            if (null == mediaRecorder) {
                mediaRecorder = new MediaRecorder();
                //把麦克风设置为音源
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //设置输出的文件格式
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                //设置输出文件的编码
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setMaxDuration(60*1000);
            }
            // MediaRecorder needs the output file set after the format and before prepare().
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            //准备录制
            mediaRecorder.prepare();
            //开始录制
            mediaRecorder.start();
            // Set before the first poll is posted so that getAmplitude() reads real values.
            isStartRec = true;
            //更新录制音量
            mHandler.post(mUpdateMicStatusTimer);
        }
    }


    /**
     * 停止录制
     */
    public File stopRecord(OnStopVoiceRecordingListener stopVoiceRecordingListener) {
        setStopVoiceRecordingListener(stopVoiceRecordingListener);
        // Cleared first so a poll still pending reads 0 instead of touching the recorder.
        isStartRec = false;
        if (null != mediaRecorder) {
            try {
                // stop() throws a RuntimeException when no valid audio was captured, for example
                // right after start; catching it lets release() still run.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            // Nulled so that the next start builds and configures a fresh recorder.
            mediaRecorder = null;
            mHandler.removeCallbacks(mUpdateMicStatusTimer);
            // Posted rather than called directly, so onRecordingComplete runs on the Handler's
            // thread in a later message.
            mHandler.post(new Runnable() {
                public void run() {
                    if(RecodeManager.this.stopVoiceRecordingListener != null)
                        RecodeManager.this.stopVoiceRecordingListener.onRecordingComplete();
                }
            });
        }
        count = 0 ;
        // Returns the file from the last start, or null if recording never started.
        return file;
    }
}
