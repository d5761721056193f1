// Stand-in for the app maker's private request library (not served anywhere): a failed request.
package net.api.core;

public class ApiError {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
