/*
 * Sends the chat box text through its handler, then clears and hides the box. A send within 2000
 * ms of the last one is ignored.
 */
package unnamed;

public final class SendMessageCommand implements Action {
    private ChatLine chatBox;

    SendMessageCommand(ChatLine box) {
        chatBox = box;
    }

    @Override
    public final void run() {
        long now;
        if ((now = System.currentTimeMillis()) - chatBox.lastSendTime < 2000L) {
            return;
        }
        // Without a handler, nothing is cleared and lastSendTime stays unchanged, so the next
        // attempt is not throttled by this one.
        if (chatBox.handler != null) {
            chatBox.handler.send(chatBox.box.getText());
            chatBox.box.setText("");
            chatBox.visible = false;
            chatBox.lastSendTime = now;
        }
    }
}
