/*
 * Holds one round's result as parsed by GameMessageParser.parseRoundList: the round's players plus
 * the raw isWin, role and word values. The values are copied from JSON with no checks, so missing
 * keys leave 0 or "".
 */
package game.vote;

import java.util.List;

import game.model.GamePlayer;

public class RoundInfo {
    /**
     * Set by the parser to a list that may be empty but is not null.
     */
    public List<GamePlayer> members;
    public int isWin;
    public int role;
    public String word;

    public int getIsWin() {
        return isWin;
    }

    public int getRole() {
        return role;
    }

    public String getWord() {
        return word;
    }

    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }

    public void setMembers(List<GamePlayer> members) {
        this.members = members;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
