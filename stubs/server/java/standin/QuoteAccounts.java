/*
 * Stand-in for the app's account server (the quote socket's commands 34011..34032), written for
 * this project.
 * Each command reads its fixed-size little-endian request, acts on the World's AccountStore and
 * answers with the iResult byte, the command's fields and an ExtField (i16 length + bytes) where
 * the app's parser expects one. Text fields are NUL-padded; the app's parsers check the answer
 * lengths exactly, so every answer, refusals included, has its full layout.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class QuoteAccounts {

    static final int USED = 0x84DB;
    static final int REG = 0x84DC;
    static final int LOGIN = 0x84DD;
    static final int UPPASS = 0x84DE;
    static final int UPINFO = 0x84DF;
    static final int GETINFO = 0x84E0;
    static final int GETCODE = 0x84E1;
    static final int BINDKEY = 0x84E2;
    static final int GETNAMEBYKEY = 0x84E3;
    static final int RESETPASSBYKEY = 0x84E4;
    static final int ADDREGSET = 0x84E6;
    static final int UPLOAD = 0x84EF;
    static final int DOWNLOAD = 0x84F0;

    private static final int NAME = 33;
    private static final int PASS = 33;
    private static final int MOBILE = 12;
    private static final int MAIL = 37;
    private static final int NICK = 33;
    private static final int KEY = 37;
    private static final int RECORD = 48;

    private QuoteAccounts() {
    }

    /** The answer body, or null for a command that is not an account command or a body too short. */
    static byte[] answer(AccountStore store, int cmd, byte[] body, long nowMs) {
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        try {
            switch (cmd) {
                case USED:
                    return used(store, in);
                case REG:
                    return register(store, in);
                case LOGIN:
                    return login(store, in, nowMs);
                case UPPASS:
                    return changePass(store, in);
                case UPINFO:
                    return updateInfo(store, in);
                case GETINFO:
                    return info(store, in);
                case GETCODE:
                    return sendCode(store, in);
                case BINDKEY:
                    return bind(store, in);
                case GETNAMEBYKEY:
                    return nameByKey(store, in);
                case RESETPASSBYKEY:
                    return resetPass(store, in);
                case ADDREGSET:
                    return addRegSet(store, in);
                case UPLOAD:
                    return upload(store, in);
                case DOWNLOAD:
                    return download(store, in);
                default:
                    return null;
            }
        } catch (BufferUnderflowException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ commands

    /** u8 type (0 name, 3 phone), key[37] → 0 free, 1 taken. */
    private static byte[] used(AccountStore store, ByteBuffer in) {
        int type = in.get() & 0xFF;
        String key = text(in, KEY);
        if (key.isEmpty()) {
            return result(AccountStore.BAD_ARGS);
        }
        return result(store.used(type, key) ? AccountStore.EXISTS : AccountStore.OK);
    }

    /** i32 ip, USER, mobile, mail, nick, u8 sex, i32 birthday, i32 referer → result. */
    private static byte[] register(AccountStore store, ByteBuffer in) {
        in.getInt();
        String[] user = user(in);
        String mobile = text(in, MOBILE);
        String mail = text(in, MAIL);
        String nick = text(in, NICK);
        int sex = in.get();
        int birthday = in.getInt();
        int r = store.register(user[0], user[1], mobile);
        if (r == AccountStore.OK) {
            synchronized (store) {
                AccountStore.User u = store.user(user[0]);
                u.mail = mail;
                u.nick = nick;
                u.sex = sex;
                u.birthday = birthday;
            }
        }
        return result(r);
    }

    /** i32 ip, USER, u8 platform, i16 ver, i16 source → result, i64 right, sid, time, reserved. */
    private static byte[] login(AccountStore store, ByteBuffer in, long nowMs) {
        in.getInt();
        String[] user = user(in);
        AccountStore.User u = store.check(user[0], user[1]);
        ByteBuffer out = out(1 + 32 + 2);
        out.put((byte) (u == null ? AccountStore.BAD_USER_PASS : AccountStore.OK));
        out.putLong(0);
        out.putLong(u == null ? 0 : Long.parseLong(AccountStore.md5(u.name + nowMs).substring(0, 12), 16));
        out.putLong(u == null ? 0 : nowMs / 1000);
        out.putLong(0);
        out.putShort((short) 0);
        return out.array();
    }

    /** USER, newpass[33] → result. */
    private static byte[] changePass(AccountStore store, ByteBuffer in) {
        String[] user = user(in);
        String newPass = text(in, PASS);
        synchronized (store) {
            AccountStore.User u = store.check(user[0], user[1]);
            if (u == null) {
                return result(AccountStore.BAD_USER_PASS);
            }
            if (newPass.isEmpty()) {
                return result(AccountStore.BAD_ARGS);
            }
            u.pass = newPass;
        }
        return result(AccountStore.OK);
    }

    /** USER, mobile, mail, nick, u8 sex, i32 birthday → result. Phone and mail change only by binding. */
    private static byte[] updateInfo(AccountStore store, ByteBuffer in) {
        String[] user = user(in);
        text(in, MOBILE);
        text(in, MAIL);
        String nick = text(in, NICK);
        int sex = in.get();
        int birthday = in.getInt();
        synchronized (store) {
            AccountStore.User u = store.check(user[0], user[1]);
            if (u == null) {
                return result(AccountStore.BAD_USER_PASS);
            }
            u.nick = nick;
            u.sex = sex;
            u.birthday = birthday;
        }
        return result(AccountStore.OK);
    }

    /** USER → result, mobile, mail, nick, u8 sex, i32 birthday, ext {MobiStatus, MailStatus, AvatarLastMod, sign}. */
    private static byte[] info(AccountStore store, ByteBuffer in) {
        String[] user = user(in);
        byte[] ext;
        ByteBuffer out;
        synchronized (store) {
            AccountStore.User u = store.check(user[0], user[1]);
            if (u == null) {
                out = out(1 + MOBILE + MAIL + NICK + 1 + 4 + 2);
                out.put((byte) AccountStore.BAD_USER_PASS);
                return out.array();
            }
            String json = "{\"MobiStatus\":" + (u.mobile.isEmpty() ? 0 : 1)
                    + ",\"MailStatus\":" + (u.mail.isEmpty() ? 0 : 1)
                    + ",\"AvatarLastMod\":" + u.avatarLastMod
                    + ",\"sign\":\"" + encode(u.sign) + "\"}";
            ext = json.getBytes(StandardCharsets.UTF_8);
            out = out(1 + MOBILE + MAIL + NICK + 1 + 4 + 2 + ext.length);
            out.put((byte) AccountStore.OK);
            put(out, u.mobile, MOBILE);
            put(out, u.mail, MAIL);
            put(out, u.nick, NICK);
            out.put((byte) u.sex);
            out.putInt(u.birthday);
        }
        out.putShort((short) ext.length);
        out.put(ext);
        return out.array();
    }

    /** u8 type (1 phone, 2 mail), key[37] → result; the code goes to the phone or mail box. */
    private static byte[] sendCode(AccountStore store, ByteBuffer in) {
        int type = in.get() & 0xFF;
        String key = text(in, KEY);
        if (!validKey(type, key)) {
            return result(AccountStore.BAD_ARGS);
        }
        store.issueCode(type, key);
        return result(AccountStore.OK);
    }

    /** USER, u8 type, key[37], i32 code → result. */
    private static byte[] bind(AccountStore store, ByteBuffer in) {
        String[] user = user(in);
        int type = in.get() & 0xFF;
        String key = text(in, KEY);
        int code = in.getInt();
        synchronized (store) {
            AccountStore.User u = store.check(user[0], user[1]);
            if (u == null) {
                return result(AccountStore.BAD_USER_PASS);
            }
            if (!validKey(type, key)) {
                return result(AccountStore.BAD_ARGS);
            }
            AccountStore.User owner = store.byKey(type, key);
            if (owner != null && owner != u) {
                return result(AccountStore.EXISTS);
            }
            int r = store.useCode(type, key, String.valueOf(code));
            if (r != AccountStore.OK) {
                return result(r);
            }
            if (type == AccountStore.KEY_MOBILE) {
                u.mobile = key;
            } else {
                u.mail = key;
            }
        }
        return result(AccountStore.OK);
    }

    /** u8 type, key[37] → result, name[33]; 8 when no user has that phone or mail. */
    private static byte[] nameByKey(AccountStore store, ByteBuffer in) {
        int type = in.get() & 0xFF;
        String key = text(in, KEY);
        AccountStore.User u = store.byKey(type, key);
        return named(u == null ? AccountStore.NOT_FOUND : AccountStore.OK, u);
    }

    /** u8 type, key[37], i32 code, newpass[33] → result, name[33]. */
    private static byte[] resetPass(AccountStore store, ByteBuffer in) {
        int type = in.get() & 0xFF;
        String key = text(in, KEY);
        int code = in.getInt();
        String newPass = text(in, PASS);
        synchronized (store) {
            AccountStore.User u = store.byKey(type, key);
            if (u == null) {
                return named(AccountStore.NOT_FOUND, null);
            }
            int r = store.useCode(type, key, String.valueOf(code));
            if (r != AccountStore.OK) {
                return named(r, null);
            }
            if (newPass.isEmpty()) {
                return named(AccountStore.BAD_ARGS, null);
            }
            u.pass = newPass;
            return named(AccountStore.OK, u);
        }
    }

    /** USER, setname[33] → result; records the kind of device the user registered from. */
    private static byte[] addRegSet(AccountStore store, ByteBuffer in) {
        String[] user = user(in);
        String setName = text(in, NAME);
        synchronized (store) {
            AccountStore.User u = store.check(user[0], user[1]);
            if (u == null) {
                return result(AccountStore.BAD_USER_PASS);
            }
            if (!u.devices.contains(setName)) {
                u.devices.add(setName);
            }
        }
        return result(AccountStore.OK);
    }

    /**
     * USER, u8 type, u8 group, i64 ver, gname[33], N x 48-byte records → result, i64 ver. A client
     * whose version is older than the stored one must download first (31).
     */
    private static byte[] upload(AccountStore store, ByteBuffer in) {
        String[] user = user(in);
        in.get();
        int group = in.get() & 0xFF;
        long ver = in.getLong();
        String name = text(in, NAME);
        byte[] records = new byte[in.remaining()];
        in.get(records);
        ByteBuffer out = out(1 + 8 + 2);
        synchronized (store) {
            AccountStore.User u = store.check(user[0], user[1]);
            if (u == null) {
                out.put((byte) AccountStore.BAD_USER_PASS);
            } else if (records.length % RECORD != 0) {
                out.put((byte) AccountStore.BAD_ARGS);
            } else if (ver < u.listVersion) {
                out.put((byte) AccountStore.SERVER_NEWER);
            } else {
                u.listVersion++;
                u.listGroup = group;
                u.listName = name;
                u.listRecords = records;
                out.put((byte) AccountStore.OK);
            }
            out.putLong(u == null ? 0 : u.listVersion);
        }
        out.putShort((short) 0);
        return out.array();
    }

    /**
     * USER, u8 type, u8 group, i64 ver → result, u8 type, u8 group, i64 ver, gname[33], then the
     * records (no ExtField). 32 when the client already has the stored version.
     */
    private static byte[] download(AccountStore store, ByteBuffer in) {
        String[] user = user(in);
        int type = in.get() & 0xFF;
        in.get();
        long ver = in.getLong();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        synchronized (store) {
            AccountStore.User u = store.check(user[0], user[1]);
            int r = u == null ? AccountStore.BAD_USER_PASS
                    : ver >= u.listVersion ? AccountStore.CLIENT_LATEST : AccountStore.OK;
            ByteBuffer head = out(1 + 1 + 1 + 8 + NAME);
            head.put((byte) r);
            head.put((byte) type);
            head.put((byte) (u == null ? 0 : u.listGroup));
            head.putLong(u == null ? 0 : u.listVersion);
            put(head, u == null ? "" : u.listName, NAME);
            bytes.write(head.array(), 0, head.capacity());
            if (r == AccountStore.OK) {
                bytes.write(u.listRecords, 0, u.listRecords.length);
            }
        }
        return bytes.toByteArray();
    }

    // ------------------------------------------------------------------ codec

    private static boolean validKey(int type, String key) {
        if (type == AccountStore.KEY_MOBILE) {
            return key.matches("1\\d{10}");
        }
        return type == AccountStore.KEY_MAIL && key.indexOf('@') > 0 && key.length() <= 36;
    }

    /** USER = u8 encMode, name[33], pass[33]: {name, pass}. */
    private static String[] user(ByteBuffer in) {
        in.get();
        String name = text(in, NAME);
        String pass = text(in, PASS);
        return new String[]{name, pass};
    }

    /** A NUL-padded UTF-8 field of n bytes; the trade and follow commands read theirs with it too. */
    static String text(ByteBuffer in, int n) {
        byte[] b = new byte[n];
        in.get(b);
        int len = 0;
        while (len < n && b[len] != 0) {
            len++;
        }
        return new String(b, 0, len, StandardCharsets.UTF_8).trim();
    }

    /** Writes s NUL-padded into n bytes, cut at a character boundary so one NUL always remains. */
    private static void put(ByteBuffer out, String s, int n) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        int len = Math.min(b.length, n - 1);
        while (len > 0 && len < b.length && (b[len] & 0xC0) == 0x80) {
            len--;
        }
        out.put(b, 0, len);
        for (int i = len; i < n; i++) {
            out.put((byte) 0);
        }
    }

    /** Result byte and an empty ExtField. */
    private static byte[] result(int r) {
        return new byte[]{(byte) r, 0, 0};
    }

    /** Result byte, name[33] and an empty ExtField. */
    private static byte[] named(int r, AccountStore.User u) {
        ByteBuffer out = out(1 + NAME + 2);
        out.put((byte) r);
        put(out, u == null ? "" : u.name, NAME);
        return out.array();
    }

    private static ByteBuffer out(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The signature as the app keeps it (it URL-decodes what it reads). */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("\"", "%22");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
