/*
 * Runs the stand-ins for the app's servers, written for this project, as one process: the quote
 * server and the HTTP stand-in sharing one World. Ports from quote.port and http.proxyPort
 * (defaults 5168 and 8899). Stops when standard input ends.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        StandIns.start();
        System.out.println("stand-ins: quote 127.0.0.1:" + Integer.getInteger("quote.port", 5168)
                + ", http 127.0.0.1:" + Integer.getInteger("http.proxyPort", 8899));
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
        while (stdin.readLine() != null) {
            // Runs until standard input ends.
        }
        System.exit(0);
    }
}
