/*
 * Receives each outcome of a channel call; the union adapters convert core SDK callbacks into it.
 */
package com.solnevik.anycore.interfaces;

/**
 * The answer of a channel call to the game: a result object on success, a message on failure.
 */
public interface AnyCallBack {
    void onSuccess(Object result);

    void onFailure(String msg);
}
