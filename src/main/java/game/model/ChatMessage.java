package game.model;

/**
 * A chat line of a room game as the game socket sends it. Type 4 is a game-state line that the
 * client also routes by game type.
 */
public class ChatMessage {
    public String uid;
    public String text;
    public Integer type;
    public int num;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
}
