/*
 * Holds one page of notices together with the total element count.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class NoticeResult {

    public int totalElements;
    public List<NoticeInfo> content;//信息列表

}
