// Stand-in for the app maker's private request library (not served anywhere): a failed request.
package net.api.core;

public class ApiError {
    private final int code;
    private final String message;
    private final Throwable cause;

    public ApiError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
