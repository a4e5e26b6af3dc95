/*
 * Turns incoming JSON game messages into GamePlayer, VoteInfo and RoundInfo objects and passes
 * them to a GameCallback. It also builds outgoing vote and end-of-speech messages. parseMessage
 * reads the "command" number and handles 6, 7 and 8; parseRoundList is a separate entry point for
 * round results. Outgoing messages take their base object from buildMessage(), add a "body"
 * holding an "operator" number, and pass the string to send(). Any JSONException is printed and
 * swallowed, so callers never see a parse or build failure.
 */
package game.vote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import game.client.GameMessageBase;

import game.model.GamePlayer;

public class GameMessageParser extends GameMessageBase {

    /**
     * May be null: every dispatch checks it first, so with no callback messages are still parsed
     * but the results are dropped.
     */
    public GameCallback callback;

    public GameMessageParser(GameCallback gameCallback) {
        gameType = 4;
        this.callback = gameCallback;
    }

    /**
     * Each element of "data" becomes one RoundInfo. If "data" is absent, no callback fires at all.
     * If it is an empty array, onRoundResults gets an empty list.
     */
    public void parseRoundList(JSONObject body) {
        JSONArray data = body.optJSONArray("data");
        List<RoundInfo> roundInfoList = new ArrayList<>();
        if (null != data) {
            for (int i = 0; i < data.length(); ++i) {
                JSONObject item = data.optJSONObject(i);

                JSONArray members = item.optJSONArray("members");
                RoundInfo roundInfo = new RoundInfo();
                List<GamePlayer> gamePlayers = new ArrayList<>();
                // A round without "members" still gets an empty list, not null.
                if (null != members) {
                    for (int j = 0; j < members.length(); ++j) {
                        GamePlayer gamePlayer = new GamePlayer();
                        JSONObject member = members.optJSONObject(j);
                        // optString gives "" and optInt gives 0 for missing keys, so absent player
                        // fields become empty or zero rather than failing.
                        gamePlayer.setUid(member.optString("uid"));
                        gamePlayer.setNum(member.optInt("num"));
                        gamePlayer.setHeadImg(member.optString("headImg"));
                        gamePlayer.setUname(member.optString("uname"));
                        gamePlayer.setSeat(member.optInt("seat"));
                        gamePlayer.setStatus(member.optInt("status"));
                        gamePlayers.add(gamePlayer);
                    }
                }

                roundInfo.setMembers(gamePlayers);
                roundInfo.setIsWin(item.optInt("isWin"));
                roundInfo.setRole(item.optInt("role"));
                roundInfo.setWord(item.optString("word"));

                roundInfoList.add(roundInfo);
            }

            // Fires once, after all rounds are built, and only when "data" was an array.
            if (null != callback) callback.onRoundResults(roundInfoList);
        }
    }

    /**
     * Does nothing when cannotSend() is true; otherwise it sends the base message with body
     * {"operator": 7}.
     */
    public void sendEndSpeech() {
        if (cannotSend()) return;

        try {
            JSONObject o = buildMessage();

            JSONObject body = new JSONObject();
            body.put("operator", 7);

            // The operator payload is nested under "body" rather than merged into the base message
            // object.
            o.put("body", body);

            logAction("结束发言");
            send(o.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invalid JSON throws in the constructor and is caught below. A missing "command" reads as 0
     * and falls to the default branch, so the message is ignored.
     */
    public void parseMessage(String msg) {
        try {
            JSONObject o = new JSONObject(msg);
            int command = o.optInt("command");
            switch (command) {
                case 6: {
                    JSONObject body = o.optJSONObject("body");
                    // A message without a "body" object is dropped with no callback.
                    if (null == body) return;
                    // 词语和角色人数
                    String word = body.optString("word");

                    // onRoleCount fires only when "roleCount" is present, but onWord always
                    // follows, with "" if "word" is missing.
                    JSONObject roleCount = body.optJSONObject("roleCount");
                    if (null != roleCount) {
                        int role0 = roleCount.optInt("role0");
                        int role1 = roleCount.optInt("role1");
                        int role2 = roleCount.optInt("role2");
                        // The three counts go to the callback by position: role0, role1 and role2
                        // become the first, second and third arguments.
                        if (null != callback) callback.onRoleCount(role0, role1, role2);
                    }

                    if (null != callback) callback.onWord(word);
                    break;
                }
                case 7: {
                    JSONObject body = o.optJSONObject("body");
                    if (null == body) return;
                    // A missing "timeLimit" gives a countdown of 0.
                    int step = body.optInt("step");
                    int downSeconds = body.optInt("timeLimit");

                    // Step 0 names a single player by uid, for example
                    // {"step":0,"uid":"a","timeLimit":30} calls onStep("a", 30). Any other step
                    // value, including negatives, sends the full member list instead.
                    if (0 == step) {
                        String uid = body.optString("uid");
                        if (null != callback) callback.onStep(uid, downSeconds);
                    } else {
                        JSONArray members = body.optJSONArray("members");
                        List<GamePlayer> gamePlayers = new ArrayList<>();
                        if (null != members) {
                            for (int i = 0; i < members.length(); ++i) {
                                GamePlayer gamePlayer = new GamePlayer();
                                JSONObject item = members.optJSONObject(i);
                                gamePlayer.setUid(item.optString("uid"));
                                gamePlayer.setNum(item.optInt("num"));
                                gamePlayer.setHeadImg(item.optString("headImg"));
                                gamePlayer.setUname(item.optString("uname"));
                                gamePlayer.setSeat(item.optInt("seat"));
                                gamePlayer.setStatus(item.optInt("status"));
                                gamePlayers.add(gamePlayer);
                            }
                        }
                        // Called even when "members" is missing, with an empty list.
                        if (null != callback) callback.onMembers(gamePlayers, downSeconds);
                    }
                    break;
                }
                case 8: {
                    JSONObject body = o.optJSONObject("body");
                    if (null == body) return;

                    int downSeconds = body.optInt("timeLimit");

                    // Each "voteResult" entry pairs one target ("beVoted") with the list of
                    // players who voted for it ("voteds").
                    JSONArray voteResult = body.optJSONArray("voteResult");
                    List<VoteInfo> voteInfoList = new ArrayList<>();
                    if (null != voteResult) {
                        for (int i = 0; i < voteResult.length(); ++i) {
                            JSONObject item = voteResult.optJSONObject(i);

                            JSONObject beVoted = item.optJSONObject("beVoted");
                            JSONArray voteds = item.optJSONArray("voteds");
                            VoteInfo voteInfo = new VoteInfo();
                            List<GamePlayer> voters = new ArrayList<>();

                            // Without "beVoted" the target is left unset, so getTarget() returns
                            // null for that entry.
                            if (null != beVoted) {
                                GamePlayer gamePlayer = new GamePlayer();
                                gamePlayer.setUid(beVoted.optString("uid"));
                                gamePlayer.setNum(beVoted.optInt("num"));
                                gamePlayer.setHeadImg(beVoted.optString("headImg"));
                                gamePlayer.setUname(beVoted.optString("uname"));
                                gamePlayer.setSeat(beVoted.optInt("seat"));
                                gamePlayer.setStatus(beVoted.optInt("status"));
                                voteInfo.setTarget(gamePlayer);
                            }

                            if (null != voteds) {
                                for (int j = 0; j < voteds.length(); ++j) {
                                    JSONObject voted = voteds.optJSONObject(j);
                                    GamePlayer gamePlayer = new GamePlayer();
                                    gamePlayer.setUid(voted.optString("uid"));
                                    gamePlayer.setNum(voted.optInt("num"));
                                    gamePlayer.setHeadImg(voted.optString("headImg"));
                                    gamePlayer.setUname(voted.optString("uname"));
                                    gamePlayer.setSeat(voted.optInt("seat"));
                                    gamePlayer.setStatus(voted.optInt("status"));
                                    voters.add(gamePlayer);
                                }
                            }

                            // Voters are always set, possibly to an empty list.
                            voteInfo.setVoters(voters);
                            voteInfoList.add(voteInfo);
                        }
                    }

                    // Only players whose isWin is not 1 are kept. An entry with isWin 0, 2 or
                    // missing (read as 0) is kept, while isWin 1 is skipped. These players carry a
                    // role but no num or status.
                    JSONArray overMembers = body.optJSONArray("overMembers");
                    List<GamePlayer> gamePlayers = new ArrayList<>();
                    if (null != overMembers) {
                        for (int i = 0; i < overMembers.length(); ++i) {
                            JSONObject item = overMembers.optJSONObject(i);

                            int isWin = item.optInt("isWin");
                            if (1 != isWin) {
                                GamePlayer gamePlayer = new GamePlayer();
                                gamePlayer.setUid(item.optString("uid"));
                                gamePlayer.setHeadImg(item.optString("headImg"));
                                gamePlayer.setUname(item.optString("uname"));
                                gamePlayer.setSeat(item.optInt("seat"));
                                gamePlayer.setRole(item.optInt("role"));
                                gamePlayers.add(gamePlayer);
                            }
                        }
                    }

                    // The vote list and the filtered player list are delivered together in one
                    // call, sharing the body's timeLimit.
                    if (null != callback) callback.onVoteResult(voteInfoList, gamePlayers, downSeconds);

                    break;
                }
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when cannotSend() is true; otherwise it sends body {"operator": 4,
     * "beVotedUid": <uid>}.
     */
    public void sendVote(String bevotedUid) {
        if (cannotSend()) return;

        try {
            JSONObject o = buildMessage();
            JSONObject body = new JSONObject();
            body.put("operator", 4);
            body.put("beVotedUid", bevotedUid);

            o.put("body", body);

            logAction("投票");
            send(o.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
