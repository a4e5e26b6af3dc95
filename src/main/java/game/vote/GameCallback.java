/*
 * Callbacks the vote game parser uses to hand parsed messages to its listener: word, role counts,
 * current speaker, member list, vote results and round results.
 */
package game.vote;

import java.util.List;

import game.model.GamePlayer;

public interface GameCallback {
    void onVoteResult(List<VoteInfo> voteInfoList, List<GamePlayer> playerList, int downSeconds);
    void onRoleCount(int underCover, int whiteTiger, int dealer);
    void onStep(String uid, int downSeconds);
    void onWord(String word);
    void onRoundResults(List<RoundInfo> roundInfoList);
    void onMembers(List<GamePlayer> playerList, int downSeconds);
}
