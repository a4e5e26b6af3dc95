package game.chess;

/**
 * A player seated at the board: who it is and the side it plays (0 black, 1 white).
 */
public class GameMove {
    public String uid;
    public String uname;
    public String headImg;
    public int seat;
    public int action;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public int getSeat() { return seat; }
    public void setSeat(int seat) { this.seat = seat; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
}
