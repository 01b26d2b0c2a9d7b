package unnamed;

public final class EmptyTextCommand implements Action {
    private ChatBox chatBox;

    EmptyTextCommand(ChatBox box) {
        chatBox = box;
    }

    @Override
    public final void execute() {
        chatBox.input.deleteChar();
        if (chatBox.input.getText().equals("")) {
            chatBox.open = false;
        }
    }
}
