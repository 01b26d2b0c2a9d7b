/*
 * Sends one text message through the wireless messaging API and reports the outcome through one of
 * two callbacks. The constructor stores the address, text and both actions; run opens a message
 * connection, builds and sends the message, then performs exactly one action before closing the
 * connection.
 */
package app.main;

import game.Action;

import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable
{
    private final String address;
    private final String payload;
    private final Action onSuccess;
    private final Action onFailure;

    SmsSender(String address, String payload, Action onSuccess, Action onFailure)
    {
        this.address = address;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    /**
     * The address both opens the connection and addresses the message. If onSuccess throws, the
     * catch runs onFailure too. The connection is closed either way.
     */
    public final void run()
    {
        // Starting at null lets finally skip close when Connector.open itself failed.
        MessageConnection connection = null;
        try
        {
            TextMessage message;
            ((Message)(message = (TextMessage)(connection = (MessageConnection)Connector.open(address)).newMessage("text"))).setAddress(address);
            message.setPayloadText(payload);
            connection.send(message);
            onSuccess.perform();
            return;
        }
        catch (Exception ex)
        {
            // Failures from open, newMessage or send all land here; the exception itself is not
            // passed on.
            onFailure.perform();
            return;
        }
        finally
        {
            if (connection != null)
            {
                try
                {
                    // A failed close is ignored so it cannot change the outcome already reported.
                    connection.close();
                }
                catch (java.io.IOException ex)
                {
                }
            }
        }
    }
}
