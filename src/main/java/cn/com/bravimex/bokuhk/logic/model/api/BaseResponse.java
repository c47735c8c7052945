package cn.com.bravimex.bokuhk.logic.model.api;

/**
 * Reply with an int error code (0 = ok) and an error message. Not related to
 * com.talnolin.core.api.Response, whose error code is a String.
 */
public class BaseResponse {
    /**
     * Defaults to 0, so a reply that never sets it reads as success.
     */
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
