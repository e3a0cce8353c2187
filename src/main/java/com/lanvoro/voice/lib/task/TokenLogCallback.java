/*
 * Takes the type, token and expiry string of each token and stores them in the TokenManager
 * singleton; HTTP error codes are ignored.
 */
package com.lanvoro.voice.lib.task;

import com.lanvoro.voice.lib.callback.TokenCallback;
import com.lanvoro.voice.lib.manager.TokenManager;

/**
 * Passes fetched tokens to TokenManager.
 */
class TokenLogCallback implements TokenCallback {
    final TokenFetcher fetcher;


    TokenLogCallback(TokenFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onToken(int type, String token, String expireTime) {
        TokenManager.getInstance().updateToken(type, token, expireTime);
    }

    @Override
    public void onError(int errorCode) {

    }
}
