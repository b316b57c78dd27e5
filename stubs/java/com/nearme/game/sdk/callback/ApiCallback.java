// Stand-in for the game-center SDK's com.nearme.game.sdk.callback.ApiCallback (outside code not
// served by the registries here).
package com.nearme.game.sdk.callback;

public interface ApiCallback {

	void onSuccess(String result);

	void onFailure(String message, int code);

}
