// Stand-in for the game-center SDK's com.nearme.game.sdk.callback.GameExitCallback (outside code
// not served by the registries here).
package com.nearme.game.sdk.callback;

public interface GameExitCallback {

	void exitGame();

}
