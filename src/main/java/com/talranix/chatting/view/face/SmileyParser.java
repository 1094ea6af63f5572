package com.talranix.chatting.view.face;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.talranix.chatting.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Smileys of the chat module. In the input box a smiley is its drawable name (em_01 ... em_75)
 * under an image span; in a sent message it is the matching text code of
 * R.array.default_smiley_texts; in the chat list those codes are drawn as the images again.
 */
public class SmileyParser {

    /** Number of smileys: em_01 ... em_75. */
    public static final int SMILEY_COUNT = 75;

    private static SmileyParser sInstance;

    private final String[] mSmileyNames;

    /** Text code by drawable name, and drawable name by text code; read on first use. */
    private Map<String, String> mNameToText;
    private Map<String, String> mTextToName;
    private Pattern mNamePattern;
    private Pattern mTextPattern;

    public static void init(Context context) {
        getInstance().loadTexts(context);
    }

    public static synchronized SmileyParser getInstance() {
        if (sInstance == null) {
            sInstance = new SmileyParser();
        }
        return sInstance;
    }

    private SmileyParser() {
        mSmileyNames = new String[SMILEY_COUNT];
        for (int i = 0; i < SMILEY_COUNT; i++) {
            mSmileyNames[i] = String.format("em_%02d", i + 1);
        }
    }

    /**
     * The smileys' drawable names (fields of R.drawable), in panel order.
     */
    public String[] getSmileyNames() {
        return mSmileyNames;
    }

    /**
     * The text with every smiley name replaced by its text code, as it is sent and stored.
     */
    public String getExpressionString(Context context, String text) {
        loadTexts(context);
        Matcher matcher = mNamePattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement(mNameToText.get(matcher.group())));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The text with every smiley text code drawn as its image.
     */
    public CharSequence addSmileySpans(Context context, CharSequence text) {
        loadTexts(context);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mTextPattern.matcher(text);
        while (matcher.find()) {
            int resId = getSmileyResId(mTextToName.get(matcher.group()));
            if (resId != 0) {
                builder.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private synchronized void loadTexts(Context context) {
        if (mNameToText != null) {
            return;
        }
        String[] texts = context.getResources().getStringArray(R.array.default_smiley_texts);
        Map<String, String> nameToText = new HashMap<String, String>();
        Map<String, String> textToName = new HashMap<String, String>();
        StringBuilder names = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < mSmileyNames.length && i < texts.length; i++) {
            nameToText.put(mSmileyNames[i], texts[i]);
            textToName.put(texts[i], mSmileyNames[i]);
            if (i > 0) {
                names.append('|');
                codes.append('|');
            }
            names.append(Pattern.quote(mSmileyNames[i]));
            codes.append(Pattern.quote(texts[i]));
        }
        mNamePattern = Pattern.compile(names.toString());
        mTextPattern = Pattern.compile(codes.toString());
        mTextToName = textToName;
        mNameToText = nameToText;
    }

    /**
     * The R.drawable id of a smiley name, looked up by reflection like the smiley panel does, or 0.
     */
    private int getSmileyResId(String name) {
        try {
            return R.drawable.class.getDeclaredField(name).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
