/*
 * An Activity that drives UnionChannelAPI the way a game would: it owns one channel instance,
 * forwards every lifecycle callback and activity result to it, and records the channel's answers
 * for tests to inspect. Creating the activity calls onCreate, init and an empty-platform login in
 * that order, so right after setup the tests see either the sign-in chooser or an answer from a
 * stored sign-in.
 */
package com.solnevik.anycommon.union;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solnevik.anycore.interfaces.AnyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: it joins UnionChannelAPI as a game does, hands it its lifecycle and results,
 * and once created initialises the channel and signs in.
 */
public class ExampleGameActivity extends Activity {
    /**
     * One channel for the activity's life; tests reach it as game.channel.
     */
    final UnionChannelAPI channel = new UnionChannelAPI();
    /**
     * Every call made from onCreate answers here; tests read it as game.answers.
     */
    final Answers answers = new Answers();

    /** Logs and keeps what the channel answers. */
    static class Answers implements AnyCallBack {
        /**
         * Both lists keep arrival order, so tests index them; for example successes.get(1) is the
         * first success after init's.
         */
        final List<Object> successes = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @Override
        public void onSuccess(Object result) {
            Log.i("ExampleGame", "success: " + result);
            successes.add(result);
        }

        @Override
        public void onFailure(String msg) {
            Log.i("ExampleGame", "failure: " + msg);
            failures.add(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwarded before init and login, so the channel's setup has run when they start; the
        // tests check that the WeChat flag is already stored after setup.
        channel.onCreate(this, savedInstanceState);
        channel.init(this, answers);
        // An empty platform with no stored record leads to the chooser dialog the tests read; with
        // a stored record the login answers at once.
        channel.login(this, answers, "");
    }

    @Override
    protected void onStart() {
        // super runs first in each hook, so the channel is told only after the activity has
        // reached that state.
        super.onStart();
        channel.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        channel.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        channel.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        channel.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        channel.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes on unchanged, together with this activity.
        channel.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        channel.onNewIntent(this, intent);
    }
}
