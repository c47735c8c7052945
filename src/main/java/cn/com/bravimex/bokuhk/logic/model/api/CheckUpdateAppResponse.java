/*
 * Extends BaseResponse with one result field holding the update-check model, which has a download
 * URL and an update flag.
 */
package cn.com.bravimex.bokuhk.logic.model.api;

import cn.com.bravimex.bokuhk.logic.model.bean.CheckUpdateAppModel;

public class CheckUpdateAppResponse extends BaseResponse {
    private CheckUpdateAppModel result;

    public CheckUpdateAppModel getResult() {
        return result;
    }

    public void setResult(CheckUpdateAppModel result) {
        this.result = result;
    }
}
