/*
 * Adapts the core union SDK's two exit-prompt choices to the game's single AnyCallBack, so the
 * game learns the outcome through its usual success and failure paths.
 */
package com.solnevik.anycommon.union;

import com.solnevik.anycore.interfaces.AnyCallBack;
import com.solnevik.core.interfaces.ExitCallBack;

/**
 * Choosing to keep playing is reported as a failure with a message, and exiting is reported as
 * success.
 */
class UnionExitCallBack implements ExitCallBack {
    final AnyCallBack cb;

    UnionExitCallBack(AnyCallBack callBack) {
        this.cb = callBack;
    }

    @Override
    public void onContinueGame() {
        this.cb.onFailure("继续游戏");
    }

    @Override
    public void onExitGame() {
        // The empty string is the whole success result; coreUnionCallbacks expects exactly ""
        // here.
        this.cb.onSuccess("");
    }
}
