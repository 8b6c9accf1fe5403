/*
 * Array response extended with paging counters for total items, pages, current page and page size.
 */
package com.cynomex.xylx.net.response.base;

public class PageResponse<T> extends ArrayResponse<T> {
    public int total;//总条数
    public int totalPageNO;//一共多少页
    public int pageNO;//当前页
    public int pageSize;//每页数量

}
