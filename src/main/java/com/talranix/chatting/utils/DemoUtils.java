package com.talranix.chatting.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the chat screens: file names from md5 and the length of a recorded AMR voice note.
 */
public class DemoUtils {

    /** Magic at the start of an AMR-NB file ("#!AMR\n"). */
    private static final int AMR_HEADER_LENGTH = 6;

    /** Bytes of one AMR-NB frame, header byte included, by frame type (0-15); 0 = no such frame. */
    private static final int[] AMR_FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 0, 0, 0, 0, 0, 0, 1};

    /** Every AMR frame holds 20 ms of sound. */
    private static final int AMR_FRAME_MILLIS = 20;

    /**
     * Lower-case hex md5 of the string's UTF-8 bytes.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Length in seconds (rounded) of the AMR-NB file at amrPath, counted frame by frame. A missing,
     * empty or unreadable file gives 0.
     */
    public static int calculateVoiceTime(String amrPath) {
        File file = new File(amrPath);
        if (!file.exists() || file.length() <= AMR_HEADER_LENGTH) {
            return 0;
        }
        long frames = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            int pos = AMR_HEADER_LENGTH;
            while (pos < read) {
                int frameType = (data[pos] >> 3) & 0x0F;
                int size = AMR_FRAME_SIZES[frameType];
                if (size == 0) {
                    break;
                }
                frames++;
                pos += size;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long millis = frames * AMR_FRAME_MILLIS;
        return (int) ((millis + 500) / 1000);
    }
}
