/*
 * Holds one global boolean flag that any code can read or set.
 */
package belnora;

public class verity {
/**
 * Starts false, and all callers share this one static value.
 */
public static boolean pro;
}
