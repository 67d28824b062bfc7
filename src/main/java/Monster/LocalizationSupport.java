package Monster;

/**
 * Gives the labels of the MIDlet's commands and forms, read from /messages.txt (#KEY:label#).
 */
public class LocalizationSupport {

    private static TextReader messages;

    public static String getMessage(String key) {
        // The file is read on the first lookup and kept for every later one.
        if (messages == null) {
            messages = new TextReader("/messages.txt");
        }
        return messages.get(key);
    }
}
