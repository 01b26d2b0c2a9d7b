/*
 * Lazily created singleton that builds small fixed-layout packets and hands them to the shared
 * ConnectionManager. Each send method creates a new Packet with its own type byte (21, 27, 22 or
 * 24), writes its arguments in a fixed order and then calls send to queue and flush it. The packet
 * field only holds the packet built by the latest call.
 */
package unnamed;

public final class ChatSender {

    private Packet packet;
    private ConnectionManager connection = ConnectionManager.getInstance();
    private static ChatSender instance;

    static {
        // Registers this class with Static under id 6, then runs initStatics, which sets nothing
        // here.
        Static.regClass(6);
        initStatics();
    }

    public static ChatSender getInstance() {
        if (instance == null) {
            instance = new ChatSender();
        }
        return instance;
    }

    private void send() {
        connection.queue(packet);
        packet.flush();
    }

    public final void sendQuad(byte a, byte b, byte c, byte d) {
        packet = new Packet((byte) 21);
        // Write errors are swallowed, so the packet is still queued even if some bytes were not
        // written.
        try {
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(c);
            packet.getOutput().writeByte(d);
        } catch (Exception ex) {
        }
        send();
    }

    public final void sendPair(byte value1, byte value2) {
        packet = new Packet((byte) 27);
        try {
            packet.getOutput().writeByte(value1);
            packet.getOutput().writeByte(value2);
        } catch (Exception ex) {
        }
        send();
    }

    public final void sendRect(byte moveType, byte speed, int x, int y, int w, int h, int dx, int dy) {
        packet = new Packet((byte) 22);
        try {
            // writeByte keeps only the low 8 bits of each int argument; for example x = 300 is
            // sent as 44.
            packet.getOutput().writeByte(moveType);
            packet.getOutput().writeByte(speed);
            // dx and dy go before the rectangle
            packet.getOutput().writeByte(dx);
            packet.getOutput().writeByte(dy);
            packet.getOutput().writeByte(x);
            packet.getOutput().writeByte(y);
            packet.getOutput().writeByte(w);
            packet.getOutput().writeByte(h);
        } catch (Exception ex) {
        }
        send();
    }

    public final void sendFlag(byte moveType, byte speed, boolean flag) {
        packet = new Packet((byte) 24);
        try {
            packet.getOutput().writeByte(moveType);
            packet.getOutput().writeByte(speed);
            // writeBoolean writes one byte, 1 for true and 0 for false, so the body is three bytes
            // long.
            packet.getOutput().writeBoolean(flag);
        } catch (Exception ex) {
        }
        send();
    }

    public static void initStatics() {
    }

    public static void clears() {
        // The next getInstance builds a new sender, which fetches ConnectionManager.getInstance()
        // again.
        instance = null;
    }
}
