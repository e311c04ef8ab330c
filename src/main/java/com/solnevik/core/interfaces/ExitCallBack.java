/*
 * UnionExitCallBack implements it to turn the two choices into AnyCallBack outcomes.
 */
package com.solnevik.core.interfaces;

/**
 * The player's choice in the core union SDK's exit prompt.
 */
public interface ExitCallBack {
    void onContinueGame();

    void onExitGame();
}
