/*
 * Plain bean of five strings, all null until set. accountNo and attachment have setters only, so
 * nothing here reads them back. toString returns the name, which is what the grid shows.
 */
package com.brirorio.maxplayer.helpers;

/** One app of the more-apps list. */
public class AppItem {

    private String name, storeLink, arrangeId, accountNo, attachment;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getStoreLink() { return storeLink; }
    public void setStoreLink(String storeLink) { this.storeLink = storeLink; }
    public String getArrangeId() { return arrangeId; }
    public void setArrangeId(String arrangeId) { this.arrangeId = arrangeId; }
    public void setAccountNo(String accountNo) { this.accountNo = accountNo; }
    public void setAttachment(String attachment) { this.attachment = attachment; }

    /** The text that AppGridAdapter shows. */
    @Override
    public String toString() { return name; }
}
