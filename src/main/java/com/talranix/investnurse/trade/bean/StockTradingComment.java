package com.talranix.investnurse.trade.bean;

import java.io.Serializable;

/**
 * A comment on a trade note: JSON keys Uname, Uno, Oid, Content, Createdate. Serializable because
 * the list travels to the chat screen in an Intent.
 */
public class StockTradingComment implements Serializable {

    /** Display name of the author. */
    private String Uname;
    /** User name (account) of the author. */
    private String Uno;
    /** Id of the trade note commented on. */
    private int Oid;
    private String Content;
    private String Createdate;

    public String getUname() {
        return Uname;
    }

    public void setUname(String uname) {
        Uname = uname;
    }

    public String getUno() {
        return Uno;
    }

    public void setUno(String uno) {
        Uno = uno;
    }

    public int getOid() {
        return Oid;
    }

    public void setOid(int oid) {
        Oid = oid;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreatedate() {
        return Createdate;
    }

    public void setCreatedate(String createdate) {
        Createdate = createdate;
    }
}
