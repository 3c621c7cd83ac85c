package util;

/**
 * The hidden strings stay hidden: decode decodes nothing and gives its first argument back.
 */
public class StringCodec {
    public static String decode(String data, String key) {
        return data;
    }
}
