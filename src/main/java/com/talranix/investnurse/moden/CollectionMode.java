package com.talranix.investnurse.moden;

/**
 * 我的收藏 entry, filled by hand from Collection/Get: ID, CollectionTitle, CollectionTime and
 * CollectionUrl.
 */
public class CollectionMode {
    private int id;
    /**
     * The title of the collected page.
     */
    private String info;
    /**
     * The day it was collected, as the server wrote it.
     */
    private String data;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
