/*
 * Holds one saved web page record as a LitePal model: title, URL, tag, creation and update times,
 * and a visit count. Subclasses such as History can be queried with LitePal.findAll. Values pass
 * through plain getters and setters with no checks, so null strings and any long values are kept
 * as given.
 */
package com.belnora.rarebrowserpro.entry;

import org.litepal.crud.LitePalSupport;

public class WebData1 extends LitePalSupport {
    private String tag;
    private String url;
    private long createtime;
    private long updatetime;
    private String title;
    private long visittimes;

    public long getCreatetime() {
        return createtime;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public long getUpdatetime() {
        return this.updatetime;
    }

    public String getUrl() {
        return this.url;
    }

    public long getVisittimes() {
        return this.visittimes;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisittimes(long visittimes) {
        this.visittimes = visittimes;
    }

    /**
     * The parameter order differs from the field order: title comes before url, and tag comes
     * after both timestamps, so positional calls must follow this signature.
     */
    public WebData1(String title, String url, long createtime, long updatetime, String tag, long visittimes) {
        this.tag = tag;
        this.url = url;
        this.createtime = createtime;
        this.updatetime = updatetime;
        this.title = title;
        this.visittimes = visittimes;
    }

    /**
     * Leaves every field at its default, null for strings and zero for longs.
     */
    public WebData1() {
    }
}
