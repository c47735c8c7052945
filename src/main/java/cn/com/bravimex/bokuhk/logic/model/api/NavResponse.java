package cn.com.bravimex.bokuhk.logic.model.api;

import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;

import com.talnolin.core.api.Response;

import java.util.List;

/**
 * Column sync reply holding the server's current time and the changed columns. data is null when
 * the reply has no rows.
 */
public class NavResponse extends Response {
    /**
     * Stays 0 when the reply has no value for it.
     */
    private long curServerDate;
    /**
     * May be null rather than empty when the reply has no rows, so check before iterating.
     */
    private List<NavInfo> data;

    public long getCurServerDate() {
        return curServerDate;
    }

    public void setCurServerDate(long curServerDate) {
        this.curServerDate = curServerDate;
    }

    public List<NavInfo> getData() {
        return data;
    }

    public void setData(List<NavInfo> data) {
        this.data = data;
    }
}
