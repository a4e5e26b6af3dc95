package game.client;

import java.util.List;

import game.model.ChatMessage;
import game.model.GamePlayer;

/**
 * Connection and room events of a GameClient. The player lists come from command 2: type 1 all
 * players in the room, type 2 the players in the game, type 3 the onlookers.
 */
public interface GameEventListener {
    void onConnectSuccess();

    void onConnectFailed(String message);

    void onConnectClose();

    void onGameStatus(GameState state);

    void onAllPlayers(List<GamePlayer> players);

    void onGamingPlayers(List<GamePlayer> players);

    void onVisitorPlayers(List<GamePlayer> players);

    void onNoticeMessage(ChatMessage message);
}
