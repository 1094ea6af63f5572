/*
 * Stand-in for the app's account server, written for this project.
 * The K accounts, kept in memory and shared through the World by the quote server's account
 * commands (QuoteAccounts) and the HTTP stand-in's OAuth server and cloud platform (HttpCloud):
 * users with their password hash, bound phone and mail, nickname, signature and avatar; the
 * verification codes sent to a phone or mail box; each user's watch list with its version; the
 * cloud tokens the cloud login issued and the notices queued for the push poll.
 *
 * Passwords are stored as the app sends them (an MD5 hex string); nothing here hashes again.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountStore {

    /** iResult codes of the account answers. */
    public static final int OK = 0;
    public static final int EXISTS = 1;
    public static final int BAD_USER_PASS = 2;
    public static final int BAD_CODE = 6;
    public static final int NO_NEWER = 7;
    public static final int NOT_FOUND = 8;
    public static final int NO_CODE = 10;
    public static final int SERVER_NEWER = 31;
    public static final int CLIENT_LATEST = 32;
    public static final int BAD_ARGS = 98;

    /** Key types of GETCODE, BINDKEY, GETNAMEBYKEY and RESETPASSBYKEY. */
    public static final int KEY_MOBILE = 1;
    public static final int KEY_MAIL = 2;

    /** One account. */
    public static final class User {
        public final String name;
        public String pass;
        public String mobile = "";
        public String mail = "";
        public String nick = "";
        public int sex;
        public int birthday;
        public String sign = "";
        public long avatarLastMod;
        public byte[] avatar;
        public final List<String> devices = new ArrayList<>();
        /** The watch list: version (0 = never uploaded), group, group name, 48-byte records. */
        public long listVersion;
        public int listGroup;
        public String listName = "";
        public byte[] listRecords = new byte[0];

        User(String name, String pass) {
            this.name = name;
            this.pass = pass;
        }
    }

    /** A notice waiting for the user's next push poll. */
    public static final class Notice {
        public final String title;
        public final String text;
        /** 0 = news (cmd is its URL), 1 or 2 = stock (cmd is "x_name_market_code"). */
        public final int type;
        public final String cmd;

        public Notice(String title, String text, int type, String cmd) {
            this.title = title;
            this.text = text;
            this.type = type;
            this.cmd = cmd;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    /** "type key" to the last code sent there. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> openIds = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, List<Notice>> notices = new HashMap<>();
    private long issued;

    // ------------------------------------------------------------------ users

    public synchronized User user(String name) {
        return users.get(name);
    }

    /** The user with this name and password hash, or null. */
    public synchronized User check(String name, String pass) {
        User u = users.get(name);
        return u != null && u.pass.equals(pass) ? u : null;
    }

    /** Creates a user; EXISTS when the name or the phone is taken, BAD_ARGS without a name or password. */
    public synchronized int register(String name, String pass, String mobile) {
        if (name.isEmpty() || pass.isEmpty()) {
            return BAD_ARGS;
        }
        if (users.containsKey(name) || (!mobile.isEmpty() && byKey(KEY_MOBILE, mobile) != null)) {
            return EXISTS;
        }
        User u = new User(name, pass);
        u.mobile = mobile;
        users.put(name, u);
        return OK;
    }

    /** Whether a name (type 0) or a phone (any other type) is taken. */
    public synchronized boolean used(int type, String key) {
        if (type == 0) {
            return users.containsKey(key);
        }
        return byKey(KEY_MOBILE, key) != null || users.containsKey(key);
    }

    /** The user a phone (type 1) or mail address (type 2) is bound to, or null. */
    public synchronized User byKey(int type, String key) {
        for (User u : users.values()) {
            if (type == KEY_MOBILE && u.mobile.equals(key) || type == KEY_MAIL && u.mail.equalsIgnoreCase(key)) {
                return u;
            }
        }
        return null;
    }

    /** The user a third-party login belongs to, created on its first login. */
    public synchronized User openIdUser(String platform, String openId, String nick, int sex) {
        String key = platform + " " + openId;
        User u = openIds.get(key);
        if (u == null) {
            String name = (platform + "_" + md5(key).substring(0, 12));
            u = new User(name, md5(key + " " + (++issued)));
            u.nick = nick;
            u.sex = sex;
            users.put(name, u);
            openIds.put(key, u);
        }
        return u;
    }

    // ------------------------------------------------------------------ codes

    /** Sends (stores) a new six-digit code for the phone or mail box and returns it. */
    public synchronized String issueCode(int type, String key) {
        long h = Long.parseLong(md5(type + " " + key + " " + (++issued)).substring(0, 12), 16);
        String code = String.valueOf(100000 + h % 900000);
        codes.put(type + " " + key, code);
        return code;
    }

    /** The code last sent to the phone or mail box (what its owner reads), or null. */
    public synchronized String sentCode(int type, String key) {
        return codes.get(type + " " + key);
    }

    /** NO_CODE when none was sent, BAD_CODE when it differs; a matching code is used up. */
    public synchronized int useCode(int type, String key, String code) {
        String sent = codes.get(type + " " + key);
        if (sent == null) {
            return NO_CODE;
        }
        if (!sent.equals(code.trim())) {
            return BAD_CODE;
        }
        codes.remove(type + " " + key);
        return OK;
    }

    // ------------------------------------------------------------------ cloud platform

    /** A new cloud token for the user, replacing nothing (older tokens stay valid). */
    public synchronized String issueToken(User u, String device) {
        String token = md5(u.name + " " + device + " " + (++issued));
        tokens.put(token, u);
        if (!u.devices.contains(device)) {
            u.devices.add(device);
        }
        return token;
    }

    public synchronized User byToken(String token) {
        return tokens.get(token);
    }

    /** The platform forgets the user's sessions (as after its restart): the next poll with one gets 505. */
    public synchronized void dropTokens(String name) {
        tokens.values().removeIf(u -> u.name.equals(name));
    }

    /** Queues a notice for the user's next push poll. */
    public synchronized void queueNotice(String name, Notice notice) {
        notices.computeIfAbsent(name, k -> new ArrayList<>()).add(notice);
    }

    /** The notices queued for the user, each handed out once. */
    public synchronized List<Notice> takeNotices(String name) {
        List<Notice> list = notices.remove(name);
        return list == null ? new ArrayList<Notice>() : list;
    }

    // ------------------------------------------------------------------ helpers

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
