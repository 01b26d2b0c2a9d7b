/*
 * Lazily created singleton, registered with Static as class 5, that builds a Packet, writes its
 * body and queues it on the shared ConnectionManager. sendBytes writes an action byte, a target
 * byte, a length byte and the data under type 21, and sendPair writes two bytes under type 49.
 */
package unnamed;

public final class PacketSender {

    /**
     * The packet most recently built. send queues this field, so it must follow a call that builds
     * one.
     */
    Packet packet;
    private ConnectionManager connection = ConnectionManager.getInstance();
    private static PacketSender instance;

    static {
        Static.regClass(5);
        initStatics();
    }

    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
        }
        return instance;
    }

    public final void send() {
        connection.queue(packet);
        packet.flush();
    }

    public final void sendBytes(byte action, byte target, byte[] data) {
        packet = new Packet((byte) 21);
        // Exceptions while writing are dropped, and the packet is still sent.
        try {
            packet.getOutput().writeByte(action);
            packet.getOutput().writeByte(target);
            // The length is written as one byte, so only its low 8 bits are sent.
            packet.getOutput().writeByte(data.length);
            for (byte i = 0; i < data.length; i++) {
                packet.getOutput().write(data[i]);
            }
        } catch (Exception ex) {
        }
        send();
    }

    public final void sendPair(byte value1, byte value2) {
        packet = new Packet((byte) 49);
        try {
            packet.getOutput().writeByte(value1);
            packet.getOutput().writeByte(value2);
        } catch (Exception ex) {
        }
        send();
    }

    public static void initStatics() {
    }

    public static void clears() {
        instance = null;
    }
}
