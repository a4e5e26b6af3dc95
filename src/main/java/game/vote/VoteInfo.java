/*
 * Holds one vote outcome: the player who was voted for and the players who voted for them, filled
 * by GameMessageParser.
 */
package game.vote;

import java.util.List;

import game.model.GamePlayer;

public class VoteInfo {
    /**
     * Null when the message had no "beVoted" object.
     */
    public GamePlayer target;
    public List<GamePlayer> voters;

    public GamePlayer getTarget() {
        return target;
    }

    public List<GamePlayer> getVoters() {
        return voters;
    }

    public void setTarget(GamePlayer target) {
        this.target = target;
    }

    public void setVoters(List<GamePlayer> voters) {
        this.voters = voters;
    }
}
