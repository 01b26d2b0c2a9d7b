// Stand-in for the phone's SMS service (JSR-120): no registry serves this API.
package javax.wireless.messaging;

/** A message whose payload is text. */
public interface TextMessage extends Message {

    /**
     * No getPayloadText here, unlike JSR-120.
     */
    void setPayloadText(String text);
}
