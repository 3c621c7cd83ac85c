/*
 * Marks WebData1 records as history entries; adds no fields or behavior.
 */
package com.belnora.rarebrowserpro.entry;

public class History extends WebData1 {
}
