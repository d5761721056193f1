/*
 * Adapts the API callback to the shared result envelope. onResult treats code 0 as success and
 * passes the data to onSuccess. Any other code goes first to handleFailure and reaches onFailure
 * only when that returns false. onFailure, onFinish and onError are empty defaults for subclasses.
 */
package cn.rensatix.base.net;

import android.support.annotation.CallSuper;

import net.api.core.ApiCallback;
import net.api.core.ApiError;

import cn.rensatix.base.BaseResult;

/**
 * 返回统一结构的结果，网络调用回调
 * 用于统一处理错误码
 */
public abstract class BaseResultCallback<T> implements ApiCallback<BaseResult<T>> {

    @Override
    public void onResult(BaseResult<T> result) {
        if (isSuccess(result.getCode())) {
            onSuccess(result.getData());
        } else {
            if (!handleFailure(result)) {
                onFailure(result.getCode(), result.getMessage());
            }
        }
    }

    private boolean isSuccess(int code) {
        return code == 0;
    }

    @CallSuper
    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(ApiError error) {
    }

    public abstract void onSuccess(T data);

    /**
     * Return true to consume a failed result so that onFailure is not called.
     */
    public boolean handleFailure(BaseResult<T> result) {
        return false;
    }
}
