/*
 * One page of results; any hasmore value other than 1, including the default 0, means there is no
 * further page.
 */
package com.lorvitix.solnotra.bean.response;

import java.util.List;

/**
 * 分页列表：一页数据，hasmore为1时还有下一页
 */
public class BaseResponseList<T> {

    private List<T> list;
    private int hasmore;

    public List<T> getList() {
        return list;
    }

    public boolean canLoadMore() {
        return hasmore == 1;
    }
}
