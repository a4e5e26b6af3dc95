/*
 * Maps numeric send codes to strategy objects: GIFT is 1 and PACKET is 2, each holding the one
 * strategy instance created with its constant.
 */
package room.gift;

public enum SendType {
    GIFT(1, new GiftSendStrategy()),
    PACKET(2, new PacketSendStrategy());

    public int code;
    public SendStrategy handler;

    public static SendType[] getAll() {
        return new SendType[]{
                GIFT, PACKET
        };
    }

    SendType(int code, SendStrategy handler) {
        this.code = code;
        this.handler = handler;
    }

    /**
     * Scans values() in order; an unknown code such as 0 returns null, and getHandler passes that
     * null on to its caller.
     */
    public static SendType findByCode(int code) {
        for (SendType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }

    public static SendStrategy getHandler(int code) {
        SendType sendType = SendType.findByCode(code);
        if (sendType == null) {
            return null;
        }
        return sendType.handler;
    }
}
