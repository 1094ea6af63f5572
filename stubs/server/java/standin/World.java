/*
 * Stand-in for the app's quote server, written for this project.
 * The shared in-memory state of the stand-in servers. The quote server and the HTTP stand-in
 * are given the same World, so whatever one of them changes the other sees. It holds the market
 * model; accounts and simulated trading join it with the issues that bring those commands.
 */
package standin;

public final class World {

    private final MarketModel market = new MarketModel();
    private final GoldUsers goldUsers = new GoldUsers();
    private final Releases releases = new Releases();
    private final AccountStore accounts = new AccountStore();
    private final TradeStore trades = new TradeStore(market, accounts);
    private final QuoteFollows follows = new QuoteFollows();

    /** Who follows whom among the simulated traders. */
    public QuoteFollows follows() {
        return follows;
    }

    /** The simulated trading: sessions, accounts, holdings, orders and deals. */
    public TradeStore trades() {
        return trades;
    }

    /** The K accounts: users, codes sent, watch lists, cloud tokens and queued notices. */
    public AccountStore accounts() {
        return accounts;
    }

    /** The app versions the update server publishes. */
    public Releases releases() {
        return releases;
    }

    /** The gold accounts and the SMS codes sent to phones. */
    public GoldUsers goldUsers() {
        return goldUsers;
    }

    /** The instruments, their prices and lists. */
    public MarketModel market() {
        return market;
    }

    private volatile long fixedNow;

    /** The time every answer is computed for, in milliseconds. */
    public long now() {
        long f = fixedNow;
        return f != 0 ? f : System.currentTimeMillis();
    }

    /** Stops the clock at ms (0 lets it run again), so that two answers computed apart agree. */
    public void setNow(long ms) {
        fixedNow = ms;
    }
}
