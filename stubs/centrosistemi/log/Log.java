/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 */
package centrosistemi.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private static final Logger LOGGER = Logger.getLogger("centrosistemi");

    public static void debug(String message) {
        LOGGER.fine(message);
    }

    public static void error(Throwable ex) {
        LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
    }
}
