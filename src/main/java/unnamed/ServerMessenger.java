/*
 * Builds request packets and sends them through the shared ConnectionManager. Each request method
 * puts a new Packet with its opcode into the packet field, writes any payload to its output and
 * calls send, which passes the packet to the connection and then disposes of it. Because the
 * packet sits in a shared field, one request must be sent before the next one is built. An
 * exception while writing the payload is caught, and the packet is still sent.
 */
package unnamed;

import java.io.IOException;

public final class ServerMessenger {
    private ConnectionManager connection;

    private Packet packet;

    private static ServerMessenger instance;

    /**
     * Created on first use; clears() drops it, so the next call builds a new one that fetches
     * ConnectionManager again.
     */
    public static ServerMessenger getInstance() {
        if (instance == null) {
            instance = new ServerMessenger();
        }
        return instance;
    }

    public ServerMessenger() {
        connection = ConnectionManager.getInstance();
    }

    private void send() {
        connection.send(packet);
        // Disposed right after sending, so a packet is never reused; each request method builds a
        // fresh one.
        packet.dispose();
    }

    public final void sendListRequest() {
        packet = new Packet((byte) 6);
        send();
    }

    public final void requestInfo(byte type) {
        packet = new Packet((byte) 7);
        try {
            packet.getOutput().writeByte(type);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendValue(byte type, byte subType, int data) {
        packet = new Packet((byte) 56);
        try {
            packet.getOutput().writeByte(type);
            packet.getOutput().writeByte(subType);
            packet.getOutput().writeByte(data);
        } catch (Exception e) {
        }
        send();
    }

    public final void sendText(byte type, byte subType, String content) {
        packet = new Packet((byte) 8);
        try {
            packet.getOutput().writeByte(type);
            packet.getOutput().writeByte(subType);
            packet.getOutput().writeUTF(content);
        } catch (IOException e) {
        }
        send();
    }

    public final void requestUpdate() {
        packet = new Packet((byte) 28);
        send();
    }

    public final void requestStrongestList(int category) {
        System.out.println("do strongest list");
        packet = new Packet((byte) 30);
        try {
            packet.getOutput().writeByte(category);
        } catch (IOException e) {
        }
        send();
    }

    public final void requestStatus() {
        packet = new Packet((byte) -18);
        send();
    }

    public final void requestRichestList(int category) {
        System.out.println("do richest list");
        packet = new Packet((byte) 31);
        try {
            packet.getOutput().writeByte(category);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * The connection is looked up only in the constructor, so the next getInstance after this
     * picks up the current ConnectionManager.
     */
    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(37);
        initStatics();
    }

    public static void initStatics() {
    }
}
