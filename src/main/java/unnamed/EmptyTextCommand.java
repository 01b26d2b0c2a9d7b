/*
 * Deletes one character from the chat box and hides the chat line once its text is empty.
 */
package unnamed;

public final class EmptyTextCommand implements Action {
    private ChatLine chatBox;

    EmptyTextCommand(ChatLine box) {
        chatBox = box;
    }

    @Override
    public final void run() {
        chatBox.box.deleteChar();
        if (chatBox.box.getText().equals("")) {
            chatBox.visible = false;
        }
    }
}
