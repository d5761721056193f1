// Stand-in for the app maker's private request library (not served anywhere). One request over an
// RxJava Observable: runs it on an I/O thread, delivers on the main thread, shows the loading
// callback around it and cancels it by tag or by its handle.
package net.http.request;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import net.api.core.ApiCallback;
import net.api.core.ApiError;
import net.api.core.Converter;
import retrofit2.HttpException;

public class HttpRequest<R> {
    /** Pause between two polls of {@link #repeat}. */
    private static final long REPEAT_DELAY_MS = 1000;
    private static final Map<Object, CompositeDisposable> TAGGED = new HashMap<>();

    private Observable<R> source;
    private Object tag;
    private LoadingCallback loadingCallback;

    private HttpRequest(Observable<R> source) {
        this.source = source;
    }

    public static <R> HttpRequest<R> create(Observable<R> source) {
        return new HttpRequest<>(source);
    }

    /** Requests with a tag are cancelled together by {@link #cancel(Object)}. */
    public HttpRequest<R> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** May be null: no loading state. */
    public HttpRequest<R> setLoadingCallback(LoadingCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
        return this;
    }

    /** Changes the response (off the main thread) before it is delivered. */
    public HttpRequest<R> map(Function<R, R> mapper) {
        source = source.map(mapper);
        return this;
    }

    public <O> HttpRequest<O> convert(final Converter<R, O> converter) {
        HttpRequest<O> converted = new HttpRequest<>(source.map(new Function<R, O>() {
            @Override
            public O apply(R input) {
                return converter.convert(input);
            }
        }));
        converted.tag = tag;
        converted.loadingCallback = loadingCallback;
        return converted;
    }

    /** Polls: sends the request again, at most {@code times} in all, while {@code again} holds for its response; delivers the last one. */
    public HttpRequest<R> repeat(int times, final Function<R, Boolean> again) {
        final int repeats = Math.max(times - 1, 0);
        source = source
                .repeatWhen(new Function<Observable<Object>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Observable<Object> completed) {
                        return completed.take(repeats).delay(REPEAT_DELAY_MS, TimeUnit.MILLISECONDS);
                    }
                })
                .takeUntil(new io.reactivex.functions.Predicate<R>() {
                    @Override
                    public boolean test(R result) throws Exception {
                        return !again.apply(result);
                    }
                })
                .takeLast(1);
        return this;
    }

    public Disposable execute(final ApiCallback<R> callback) {
        if (loadingCallback != null) {
            loadingCallback.onStart();
        }
        DisposableObserver<R> observer = new DisposableObserver<R>() {
            @Override
            protected void onStart() {
                callback.onSubscribe(this);
            }

            @Override
            public void onNext(R result) {
                callback.onResult(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.w("HttpRequest", "request failed", e);
                callback.onError(toApiError(e));
                finish(this, callback);
            }

            @Override
            public void onComplete() {
                finish(this, callback);
            }
        };
        if (tag != null) {
            synchronized (TAGGED) {
                CompositeDisposable group = TAGGED.get(tag);
                if (group == null) {
                    group = new CompositeDisposable();
                    TAGGED.put(tag, group);
                }
                group.add(observer);
            }
        }
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer;
    }

    /** Cancels every running request with this tag; their callbacks are not called any more. */
    public static void cancel(Object tag) {
        CompositeDisposable group;
        synchronized (TAGGED) {
            group = TAGGED.remove(tag);
        }
        if (group != null) {
            group.dispose();
        }
    }

    private void finish(Disposable observer, ApiCallback<R> callback) {
        if (tag != null) {
            synchronized (TAGGED) {
                CompositeDisposable group = TAGGED.get(tag);
                if (group != null) {
                    group.delete(observer);
                }
            }
        }
        if (loadingCallback != null) {
            loadingCallback.onFinish();
        }
        callback.onFinish();
    }

    private static ApiError toApiError(Throwable e) {
        if (e instanceof HttpException) {
            return new ApiError(((HttpException) e).code(), "服务器错误(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof IOException) {
            return new ApiError(-1, "网络连接失败，请检查网络");
        }
        return new ApiError(-2, "数据解析失败");
    }
}
