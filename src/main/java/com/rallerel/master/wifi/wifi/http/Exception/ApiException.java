/*
 * Checked exception carrying an API result code and a user-facing display message alongside the
 * standard exception message. The two-argument constructor never calls super with a message, so
 * getMessage stays null; toString shows only code and displayMessage, never the standard message.
 */
package com.rallerel.master.wifi.wifi.http.Exception;

public class ApiException extends Exception {
    /**
     * Public and non-final, so callers can change it directly as well as through the setters.
     */
    public String code;
    public String displayMessage;

    public ApiException(String code, String displayMessage) {
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public ApiException(String code, String message,String displayMessage) {
        super(message);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "code='" + code + '\'' +
                ", displayMessage='" + displayMessage + '\'' +
                '}';
    }
}
