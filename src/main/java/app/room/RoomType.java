/*
 * Lists two room kinds, each carrying an integer code returned by getType; allTypes builds a fresh
 * array on every call.
 */
package app.room;

public enum RoomType {
    NORMAL(1),//普通房间
    SUPER(2);//超级房间

    public int code;

    RoomType(int code) {
        this.code = code;
    }

    public static RoomType[] allTypes() {
        return new RoomType[]{NORMAL, SUPER};
    }

    public int getType() {
        return code;
    }
}
