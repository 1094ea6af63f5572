/*
 * Stand-in for StructException of the JavaStruct library (package struct), which no registry
 * serves. A checked exception, deliberately not an IOException: SocketClient catches it next to
 * IOException in one multi-catch.
 */
package struct;

public class StructException extends Exception {

    private static final long serialVersionUID = 1L;

    public StructException() {
        super();
    }

    public StructException(String message) {
        super(message);
    }

    public StructException(Throwable cause) {
        super(cause);
    }

    public StructException(String message, Throwable cause) {
        super(message, cause);
    }
}
