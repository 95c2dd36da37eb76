/*
 * One page of GongGao items plus paging data: page number and size, element and page totals, and
 * first and last flags.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class GongGaoResult {
    public List<GongGao> content;
    public boolean first;
    public boolean last;
    public int number;
    public int numberOfElements;
    public int size;
    public String sort;
    public int totalElements;
    public int totalPages;
}
