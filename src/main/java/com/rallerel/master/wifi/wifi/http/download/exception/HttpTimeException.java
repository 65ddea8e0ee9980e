/*
 * Unchecked exception whose integer constructor turns a result code into its message through
 * getApiExceptionMessage.
 */
package com.rallerel.master.wifi.wifi.http.download.exception;

public class HttpTimeException extends RuntimeException {

    /**
     * 无数据
     */
    public static final int NO_DATA = 0x2;


    public HttpTimeException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only NO_DATA (2) has its own text; every other code, including 0 or negatives, maps to
     * "error".
     */
    public static String getApiExceptionMessage(int code) {
        String message;
        switch (code) {
            case NO_DATA:
                message = "无数据";
                break;

            default:
                message = "error";
        }
        return message;
    }
}
