// Stand-in for the phone's SMS service (JSR-120): no registry serves this API.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/** A connection that makes and sends messages. */
public interface MessageConnection extends Connection {

    /**
     * JSR-120 also declares receive, setMessageListener, numberOfSegments and more.
     */
    Message newMessage(String type);

    void send(Message message) throws IOException;
}
