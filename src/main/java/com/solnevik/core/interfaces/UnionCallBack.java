/*
 * Generic over the result type; the union adapters return null or an empty string from onSuccess.
 */
package com.solnevik.core.interfaces;

/**
 * The core union SDK's answer to one call.
 */
public interface UnionCallBack<T> {
    String onSuccess(T result);

    void onFailure(String reason);
}
