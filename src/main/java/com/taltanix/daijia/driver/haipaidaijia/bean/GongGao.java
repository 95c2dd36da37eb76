/*
 * Plain data holder for one GongGao item: id, title, content, url and created value, with a
 * toString that prints all five fields.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class GongGao {
    public String content;
    public int id;
    public String title;
    public String url;
    public long created;
    @Override
    public String toString() {
        return "GongGao{" +
                "content='" + content + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", created=" + created +
                '}';
    }
}
