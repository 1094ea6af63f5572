/*
 * Stand-in for the app's quote server, written for this project.
 * The shared in-memory state of the stand-in servers. The quote server and the HTTP stand-in
 * are given the same World, so whatever one of them changes the other sees. It holds the market
 * model; accounts and simulated trading join it with the issues that bring those commands.
 */
package standin;

public final class World {

    private final MarketModel market = new MarketModel();

    /** The instruments, their prices and lists. */
    public MarketModel market() {
        return market;
    }

    /** The time every answer is computed for, in milliseconds. */
    public long now() {
        return System.currentTimeMillis();
    }
}
