package unnamed;

public final class SendMessageCommand implements Action {
    private ChatBox chatBox;

    SendMessageCommand(ChatBox box) {
        chatBox = box;
    }

    @Override
    public final void execute() {
        long now;
        if ((now = System.currentTimeMillis()) - chatBox.lastSendTime < 2000L) {
            return;
        }
        if (chatBox.handler != null) {
            chatBox.handler.send(chatBox.input.getText());
            chatBox.input.setText("");
            chatBox.open = false;
            chatBox.lastSendTime = now;
        }
    }
}
