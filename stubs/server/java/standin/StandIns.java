/*
 * Starts the stand-ins for the app's servers, written for this project: the quote server and the
 * HTTP stand-in, sharing one World, on the ports that the app's settings point at
 * (quote.port and http.proxyPort, as the pom's surefire argLine and the README's start set them).
 */
package standin;

public final class StandIns {

    private static World world;
    private static QuoteServer quoteServer;
    private static HttpStandIn httpStandIn;

    private StandIns() {
    }

    /** Starts both servers once per process; later calls return the same World. */
    public static synchronized World start() {
        if (world == null) {
            world = new World();
            quoteServer = new QuoteServer(world);
            quoteServer.start(Integer.getInteger("quote.port", 5168));
            httpStandIn = new HttpStandIn(world);
            int port = httpStandIn.start(Integer.getInteger("http.proxyPort", 8899));
            // A run started without the proxy setting gets it here, so the app's URLs still reach
            // the stand-in and no named host or IP is dialled.
            if (System.getProperty("http.proxyHost") == null) {
                for (String scheme : new String[]{"http", "https"}) {
                    System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                    System.setProperty(scheme + ".proxyPort", String.valueOf(port));
                }
            }
        }
        return world;
    }

    public static synchronized QuoteServer quoteServer() {
        start();
        return quoteServer;
    }
}
