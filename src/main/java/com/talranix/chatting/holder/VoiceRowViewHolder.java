package com.talranix.chatting.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talranix.chatting.ChattingListAdapter2;
import com.talranix.chatting.R;
import com.talranix.chatting.model.ECMessage;
import com.talranix.chatting.model.ECVoiceMessageBody;
import com.talranix.chatting.view.VoiceAnimImageView;

/**
 * Holder of a voice row: the play area, its animated speaker and the length label.
 */
public class VoiceRowViewHolder extends BaseHolder {

    /** Clickable bubble; its tag is the row position. */
    public View voicePlayContent;

    public VoiceAnimImageView voiceAnim;

    /** Length of the note, e.g. 5''. */
    public TextView voicePlayAnimTv;

    public VoiceRowViewHolder(int type) {
        super(type);
    }

    public BaseHolder initBaseHolder(View baseView, boolean receive) {
        super.initBaseHolder(baseView);
        voicePlayContent = baseView.findViewById(R.id.chatting_voice_play_content);
        voiceAnim = (VoiceAnimImageView) baseView.findViewById(R.id.chatting_voice_anim);
        voicePlayAnimTv = (TextView) baseView.findViewById(R.id.chatting_voice_play_anim_tv);
        return this;
    }

    /**
     * Fills a voice row: the length label, the click on the bubble (handled by listener, with the
     * position as the bubble's tag) and the speaker animation, which runs only on the row the
     * adapter is playing.
     */
    public static void initVoiceRow(VoiceRowViewHolder holder, ChattingListAdapter2 adapter, ECMessage detail,
                                    int position, Context context, View.OnClickListener listener, boolean isReceive) {
        int duration = 0;
        if (detail.getBody() instanceof ECVoiceMessageBody) {
            duration = ((ECVoiceMessageBody) detail.getBody()).getDuration();
        }
        holder.voicePlayAnimTv.setText(context.getString(R.string.fmt_time_length, duration));
        holder.voicePlayContent.setTag(position);
        holder.voicePlayContent.setOnClickListener(listener);
        holder.voiceAnim.setVoiceFrom(isReceive);
        if (adapter.getVoicePosition() == position) {
            holder.voiceAnim.startVoiceAnimation();
        } else {
            holder.voiceAnim.stopVoiceAnimation();
        }
    }
}
