package game.model;

/**
 * One player of a room game, as the game socket sends it (uid, uname, headImg, seat, num, role,
 * type, status, isWin).
 */
public class GamePlayer {
    public String uid;
    public String uname;
    public String headImg;
    public int seat;
    public int num;
    public int role;
    public int type;
    public int status;
    public int score;
    public boolean win;
    /**
     * Index of the seat view that shows this player on the room screen. The setters of the socket's
     * fields also fill accid, nickname, avatar and seatIndex, the names the room screens read.
     */
    public int seatIndex;
    public String accid;
    public String avatar;
    public String nickname;
    public boolean speaking;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; this.accid = uid; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; this.nickname = uname; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; this.avatar = headImg; }
    public int getSeat() { return seat; }
    public void setSeat(int seat) { this.seat = seat; this.seatIndex = seat; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public boolean isWin() { return win; }
    public int getSeatPosition() { return seatIndex; }
    public void setWin(boolean win) { this.win = win; }
}
