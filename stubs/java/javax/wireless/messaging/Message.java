// Stand-in for the phone's SMS service (JSR-120): no registry serves this API.
package javax.wireless.messaging;

/** A message with the address it goes to. */
public interface Message {

    /**
     * Only setAddress; JSR-120's Message also has getAddress and getTimestamp.
     */
    void setAddress(String address);
}
