/*
 * Stand-in for the app's simulated trading server (follows and fans: the quote socket's commands
 * 0x985F and 0x9864, and query type 16 of 0x985D), written for this project.
 * A user of a trade session follows ("subscribes to") another user who has a trading account;
 * the followed user's fans are those who follow them. Kept in memory in the World.
 *
 * SUBSCRIBE 0x985F: i64 sid, username[32] (the user to follow), i64 isSub (1 follow, 2 unfollow),
 *   2 x i64, ExtField → u8 iResult + ExtField. 0 done; 1 already followed; 8 no such trader or not
 *   followed; 9 no session (or the guest); 98 oneself or another isSub.
 * QUERY 0x985D type 16: the follows of the user that username[32] names (the session user when
 *   it is empty, as the app sends it for this type), one row each.
 * 0x9864 cond 27 (QUERY_FANS_NUM_REQ: i64 sid, u8 cond, username[32], 2 x i64): {FansNums}.
 * 0x9864 cond 0x1c (QUERY_FANS_INFOS_REQ: i64 sid, u8 cond, username[32], u8 order, i64 winmin,
 *   winmax, yieldmin, yieldmax, lastID, 2 x i64): the user's fans, one row each; the win range and
 *   (when max > min) the yield range filter them, lastID skips the rows up to that row number.
 * Rows are {UserId: the follower, ClientId: the followed, TotalYield: the other one's total yield
 * in hundredths of a percent, win: the other one's percent of sells made with a profit}, in
 * the order the follows were made. Answers carry the JSON in the ExtField as QuoteTrade's do.
 */
package standin;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class QuoteFollows {

    static final int SUBSCRIBE = 0x985F;
    static final int QUERY = 0x985D;
    static final int FANS = 0x9864;

    private static final int FOLLOW = 1;
    private static final int UNFOLLOW = 2;
    private static final int FOLLOWS_QUERY = 16;
    private static final int FANS_NUM = 27;
    private static final int FANS_INFO = 0x1c;
    private static final int UID = 32;

    /** {follower, followed}, oldest first. */
    private final List<String[]> follows = new ArrayList<>();

    /** Follows or unfollows; an iResult code. */
    public synchronized int subscribe(TradeStore store, String follower, String followed, long isSub) {
        if (follower == null || TradeStore.GUEST.equals(follower)) {
            return TradeStore.BAD_SID;
        }
        if (follower.equals(followed) || isSub != FOLLOW && isSub != UNFOLLOW) {
            return TradeStore.BAD_ARGS;
        }
        int at = indexOf(follower, followed);
        if (isSub == FOLLOW) {
            if (store.account(followed) == null) {
                return TradeStore.NOT_FOUND;
            }
            if (at >= 0) {
                return TradeStore.EXISTS;
            }
            follows.add(new String[]{follower, followed});
        } else {
            if (at < 0) {
                return TradeStore.NOT_FOUND;
            }
            follows.remove(at);
        }
        return TradeStore.OK;
    }

    /** The users who follow the user. */
    public synchronized List<String> fans(String user) {
        List<String> list = new ArrayList<>();
        for (String[] f : follows) {
            if (f[1].equals(user)) {
                list.add(f[0]);
            }
        }
        return list;
    }

    /** The users the user follows. */
    public synchronized List<String> followed(String user) {
        List<String> list = new ArrayList<>();
        for (String[] f : follows) {
            if (f[0].equals(user)) {
                list.add(f[1]);
            }
        }
        return list;
    }

    private int indexOf(String follower, String followed) {
        for (int i = 0; i < follows.size(); i++) {
            if (follows.get(i)[0].equals(follower) && follows.get(i)[1].equals(followed)) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ the socket's commands

    /** The answer body, or null for a command or query this service does not answer. */
    static byte[] answer(World world, int cmd, byte[] body) {
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        TradeStore store = world.trades();
        QuoteFollows follows = world.follows();
        try {
            long sid = in.getLong();
            String user = store.user(sid);
            switch (cmd) {
                case SUBSCRIBE: {
                    String followed = QuoteAccounts.text(in, UID);
                    long isSub = in.getLong();
                    return QuoteTrade.result(follows.subscribe(store, user, followed, isSub));
                }
                case QUERY: {
                    String name = QuoteAccounts.text(in, UID);
                    QuoteAccounts.text(in, 12);
                    if (in.get() != FOLLOWS_QUERY) {
                        return null;
                    }
                    if (user == null) {
                        return QuoteTrade.result(TradeStore.BAD_SID);
                    }
                    if (name.isEmpty()) {
                        name = user;
                    }
                    return QuoteTrade.json(rows(world, name, follows.followed(name), false, Long.MIN_VALUE, Long.MAX_VALUE,
                            Long.MIN_VALUE, Long.MAX_VALUE, 0));
                }
                case FANS: {
                    int cond = in.get();
                    String name = QuoteAccounts.text(in, UID);
                    if (user == null) {
                        return QuoteTrade.result(TradeStore.BAD_SID);
                    }
                    if (name.isEmpty()) {
                        name = user;
                    }
                    if (cond == FANS_NUM) {
                        return QuoteTrade.json("{\"Fields\":[\"FansNums\"],\"Row\":[[" + follows.fans(name).size() + "]]}");
                    }
                    if (cond != FANS_INFO) {
                        return null;
                    }
                    in.get();
                    long winMin = in.getLong();
                    long winMax = in.getLong();
                    long yieldMin = in.getLong();
                    long yieldMax = in.getLong();
                    long lastId = in.getLong();
                    if (yieldMax <= yieldMin) {
                        yieldMin = Long.MIN_VALUE;
                        yieldMax = Long.MAX_VALUE;
                    }
                    return QuoteTrade.json(rows(world, name, follows.fans(name), true, winMin, winMax, yieldMin, yieldMax, lastId));
                }
                default:
                    return null;
            }
        } catch (BufferUnderflowException e) {
            return null;
        }
    }

    /**
     * One row a follow of the user: with the others as followers (fans) or as the followed. The
     * yield and win columns are the other user's.
     */
    private static String rows(World world, String user, List<String> others, boolean othersFollow,
                               long winMin, long winMax, long yieldMin, long yieldMax, long lastId) {
        TradeStore store = world.trades();
        long now = world.now();
        QuoteTrade.Json j = new QuoteTrade.Json("UserId", "ClientId", "TotalYield", "win");
        int n = 0;
        for (String other : others) {
            n++;
            long yield = 0;
            long win = 0;
            TradeStore.Account a = store.account(other);
            if (a != null) {
                synchronized (store) {
                    store.match(a, now);
                    yield = QuoteTrade.growth(store.totalAssets(a, now), a.init);
                    win = QuoteTrade.winPercent(a);
                }
            }
            if (n <= lastId || win < winMin || win > winMax || yield < yieldMin || yield > yieldMax) {
                continue;
            }
            j.row(othersFollow ? other : user, othersFollow ? user : other, yield, win);
        }
        return j.toString();
    }
}
