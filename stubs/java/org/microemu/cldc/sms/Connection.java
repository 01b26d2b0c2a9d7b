// Stand-in for the phone's SMS service: MicroEmulator's Connector looks up the "sms:" scheme
// here. A sent message is written to standard output and reaches no network.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    private String name;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.name = name;
        return connection;
    }

    public Message newMessage(String type) {
        if (!"text".equals(type)) {
            throw new IllegalArgumentException("message type " + type);
        }
        return new Text(name);
    }

    public void send(Message message) throws IOException {
        if (name == null) {
            throw new IOException("connection closed");
        }
        Text text = (Text) message;
        // Unlike JSR-120, which throws IllegalArgumentException for an incomplete message, this
        // prints a missing address or payload as null.
        System.out.println("SMS to " + text.address + ": " + text.payload);
    }

    public void close() {
        name = null;
    }

    private static final class Text implements TextMessage {
        String address;
        String payload;

        Text(String address) {
            this.address = address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            payload = text;
        }
    }
}
