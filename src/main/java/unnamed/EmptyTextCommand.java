package unnamed;

public final class EmptyTextCommand implements Action {
    private DialogHolder chatBox;

    EmptyTextCommand(DialogHolder box) {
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
