package com.talranix.chatting;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.talranix.chatting.holder.BaseHolder;
import com.talranix.chatting.model.ChattingRowType;
import com.talranix.chatting.model.DescriptionRxRow;
import com.talranix.chatting.model.ECMessage;
import com.talranix.chatting.model.ECVoiceMessageBody;
import com.talranix.chatting.model.IChattingRow;
import com.talranix.chatting.model.VoiceRxRow;
import com.talranix.chatting.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * Chat list adapter. Each message is drawn by the row of its ChattingRowType (ChattingsRowUtils
 * gives the type); text rows and voice rows exist, other kinds fall back to the text row. A click
 * on a voice row plays its note, a second click or onPause stops it; only one note plays at a
 * time.
 */
public class ChattingListAdapter2 extends ArrayAdapter<ECMessage> {

    private static final String TAG = LogUtil.getLogUtilsTag(ChattingListAdapter2.class);

    private final LayoutInflater mInflater;

    /** Rows by ChattingRowType id. */
    private final HashMap<Integer, IChattingRow> mRowItems = new HashMap<Integer, IChattingRow>();

    private MediaPlayer mMediaPlayer;

    /** Position of the voice note playing, or -1. */
    private int mVoicePosition = -1;

    private final View.OnClickListener mVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (position == mVoicePosition) {
                stopVoice();
            } else {
                playVoice(position);
            }
            notifyDataSetChanged();
        }
    };

    public ChattingListAdapter2(Context context) {
        super(context, 0);
        mInflater = LayoutInflater.from(context);
        int textReceived = ChattingRowType.DESCRIPTION_ROW_RECEIVED.getId();
        int textTransmit = ChattingRowType.DESCRIPTION_ROW_TRANSMIT.getId();
        int voice = ChattingRowType.VOICE_ROW_RECEIVED.getId();
        mRowItems.put(textReceived, new DescriptionRxRow(textReceived));
        mRowItems.put(textTransmit, new DescriptionRxRow(textTransmit));
        mRowItems.put(voice, new VoiceRxRow(voice, this, mVoiceClickListener));
    }

    @Override
    public int getViewTypeCount() {
        return ChattingRowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return ChattingsRowUtils.getMessageRowType(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ECMessage message = getItem(position);
        IChattingRow row = getChattingRow(ChattingsRowUtils.getMessageRowType(message));
        View view = row.buildChatView(mInflater, convertView);
        BaseHolder holder = (BaseHolder) view.getTag();
        row.buildChattingBaseData(getContext(), holder, message, position);
        return view;
    }

    private IChattingRow getChattingRow(int type) {
        IChattingRow row = mRowItems.get(type);
        if (row == null) {
            row = mRowItems.get(ChattingRowType.DESCRIPTION_ROW_RECEIVED.getId());
        }
        return row;
    }

    /**
     * Position of the voice note playing, or -1.
     */
    public int getVoicePosition() {
        return mVoicePosition;
    }

    /**
     * Stops the voice note playing, if any.
     */
    public void onPause() {
        stopVoice();
    }

    private void playVoice(int position) {
        stopVoice();
        ECMessage message = getItem(position);
        if (!(message.getBody() instanceof ECVoiceMessageBody)) {
            return;
        }
        String path = ((ECVoiceMessageBody) message.getBody()).getLocalUrl();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                    notifyDataSetChanged();
                }
            });
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mVoicePosition = position;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A note that cannot be read or played leaves the row at rest.
            LogUtil.e(TAG, "cannot play " + path + ": " + e);
            stopVoice();
        }
    }

    private void stopVoice() {
        if (mMediaPlayer != null) {
            if (mVoicePosition != -1) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mVoicePosition = -1;
    }
}
