// Stand-in for the app maker's private request library (not served anywhere): the callback of one request.
package net.api.core;

import io.reactivex.disposables.Disposable;

public interface ApiCallback<R> {

    /** Called on the main thread when the request starts; the handle cancels it. */
    default void onSubscribe(Disposable handle) {
    }

    /** The parsed response. */
    void onResult(R result);

    /** A refusal by the server, as reported by the callback itself (see BaseResultCallback). */
    default void onFailure(int code, String msg) {
    }

    /** A transport, HTTP or parse failure. */
    default void onError(ApiError error) {
    }

    /** Always last, after onResult or onError. */
    default void onFinish() {
    }
}
