/*
 * Serializable record of one saved page: its title and URL.
 */
package com.belnora.rarebrowserpro.entry;

import java.io.Serializable;

public class WebData implements Serializable {
    public String title;
    public String url;
}
