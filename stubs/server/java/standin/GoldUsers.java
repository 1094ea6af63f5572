/*
 * Stand-in for the app's gold account server, written for this project.
 * The gold accounts (www.goldinfo.example/ashx/zbsinfo.ashx) and the SMS codes sent to phones
 * (LXHJInfo.ashx?type=getnote), kept in memory in the World for the life of the stand-ins.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GoldUsers {

    /** One account. The password is kept as the client sent it (its MD5 hex). */
    public static final class User {
        public final int id;
        public final String userName;
        public String nickName;
        public String signature = "";
        public String headPortait = "";
        public String tel;
        /** The last head image uploaded, as received. */
        public byte[] headImage;
        String password;
        /** How many head images this user uploaded; names each new upload. */
        int uploads;

        User(int id, String userName, String nickName, String tel, String password) {
            this.id = id;
            this.userName = userName;
            this.nickName = nickName;
            this.tel = tel;
            this.password = password;
        }
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    /** The last code sent to each phone, as the phone's owner reads it in the SMS. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1001;

    /** Adds an account; null when the user name or the phone is already taken. */
    public synchronized User register(String userName, String nickName, String tel, String password) {
        if (byName(userName) != null || (!tel.isEmpty() && byTel(tel) != null)) {
            return null;
        }
        User u = new User(nextId++, userName, nickName, tel, password);
        users.put(u.id, u);
        return u;
    }

    public synchronized User byId(int id) {
        return users.get(id);
    }

    /** The account with this user name, or else with this bound phone. */
    public synchronized User byName(String name) {
        for (User u : users.values()) {
            if (u.userName.equals(name)) {
                return u;
            }
        }
        return byTel(name);
    }

    public synchronized User byTel(String tel) {
        for (User u : users.values()) {
            if (u.tel != null && u.tel.equals(tel)) {
                return u;
            }
        }
        return null;
    }

    synchronized boolean passwordIs(User u, String password) {
        return u.password.equals(password);
    }

    synchronized void setPassword(User u, String password) {
        u.password = password;
    }

    synchronized int nextUpload(User u) {
        return ++u.uploads;
    }

    /** Sends a new six-digit code to the phone and returns it. */
    public synchronized String sendCode(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, code);
        return code;
    }

    /** The last code sent to the phone, or null: what its owner reads in the SMS. */
    public synchronized String lastCode(String tel) {
        return codes.get(tel);
    }

    /**
     * MD5 of the UTF-8 text as 32 upper-case hex digits: the form the app's Utils.createMD5 gives,
     * which the app compares with equals() against the hash of the code the server sends.
     */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
