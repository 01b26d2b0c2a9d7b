/*
 * Runs one entry of the in-city menu, chosen by kind. MENU builds the list of buttons, each
 * holding a GameMenuAction or another action, and shows it in GameCanvas.splash; PLAYER_INFO and
 * INVITE open the number box, whose OK runs PICKED_INFO or PICKED_INVITE to read the number and
 * act on it. The list, rankings, update and status entries each send one request through
 * ServerMessenger and show nothing until the server answers.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The entries of the menu that slides up (GameCanvas.splash) while the player is in a city: the
 * chat line and window, friends, other players, the top list and server requests, and leaving.
 * kind picks what one entry does; MENU opens the menu itself.
 */
public final class GameMenuAction implements Action {
    static final int MENU = 0;
    static final int CHAT = 1;
    static final int CHAT_WINDOW = 2;
    static final int PLAYER_INFO = 3;
    static final int INVITE = 4;
    static final int PICKED_INFO = 5;
    static final int PICKED_INVITE = 6;
    static final int PLAYERS = 7;
    static final int RICHEST = 8;
    static final int UPDATE = 9;
    static final int STATUS = 10;
    static final int STRONGEST = 11;

    private final int kind;

    GameMenuAction(int kind) {
        this.kind = kind;
    }

    public final void run() {
        // Fetched once for every kind, although only the request cases use it.
        ServerMessenger server = ServerMessenger.getInstance();
        switch (kind) {
        case MENU:
            Vector items = new Vector();
            items.addElement(new Button("Chat", new GameMenuAction(CHAT)));
            items.addElement(new Button("Tin nh\u1eafn", new GameMenuAction(CHAT_WINDOW)));
            items.addElement(new Button("K\u1ebft b\u1ea1n", new AddFriendForm()));
            items.addElement(new Button("B\u1ea1n b\u00e8", new RequestListAction()));
            items.addElement(new Button("Ng\u01b0\u1eddi ch\u01a1i", new GameMenuAction(PLAYERS)));
            items.addElement(new Button("Xem th\u00f4ng tin", new GameMenuAction(PLAYER_INFO)));
            items.addElement(new Button("M\u1eddi ch\u01a1i", new GameMenuAction(INVITE)));
            items.addElement(new Button("Top \u0111\u1ea1i gia", new GameMenuAction(RICHEST)));
            items.addElement(new Button("Top cao th\u1ee7", new GameMenuAction(STRONGEST)));
            items.addElement(new Button("C\u1eadp nh\u1eadt", new GameMenuAction(UPDATE)));
            items.addElement(new Button("Tr\u1ea1ng th\u00e1i", new GameMenuAction(STATUS)));
            items.addElement(new Button("V\u1ec1 th\u00e0nh ph\u1ed1", new ReturnToMenuAction()));
            items.addElement(new Button("\u0110\u0103ng xu\u1ea5t", new DisconnectAction()));
            // The buttons appear in the order they are added here.
            GameCanvas.splash.show(items, 0);
            break;
        case CHAT:
            GameCanvas.closeDialog(); // the chat window's "Chat" closes it
            // Showing the chat line is all this does; the typed text is sent from ChatLine.
            ChatLine.getInstance().visible = true;
            break;
        case CHAT_WINDOW:
            ChatTabs.getInstance().show();
            break;
        case PLAYER_INFO:
        case INVITE:
            // The player is picked by the number the players list shows.
            GameCanvas.worldView.show("S\u1ed1 ng\u01b0\u1eddi ch\u01a1i", new GameMenuAction(kind == INVITE ? PICKED_INVITE : PICKED_INFO), 1);
            GameCanvas.overlay = GameCanvas.worldView;
            break;
        case PICKED_INFO:
        case PICKED_INVITE:
            int id;
            try {
                // Text that is not a whole number returns here and leaves the box open so the
                // player can correct it.
                id = Integer.parseInt(GameCanvas.worldView.box.getText());
            } catch (Exception ex) {
                return;
            }
            GameCanvas.worldView.hide();
            if (kind == PICKED_INFO) {
                // targetId is a byte, so only the low 8 bits of the number are kept: 300 becomes
                // 44.
                GameMidlet.player.targetId = (byte) id;
                new RequestInfoAction().run();
            } else {
                // A bare Actor carries only the id to ShowBoardAction; its other fields are left
                // at their defaults.
                Actor actor = new Actor();
                actor.id = id;
                new ShowBoardAction(actor).run();
            }
            break;
        case PLAYERS:
            server.sendListRequest();
            break;
        case RICHEST:
            server.requestRichestList(0);
            break;
        case STRONGEST:
            server.requestStrongestList(0);
            break;
        case UPDATE:
            server.requestUpdate();
            break;
        case STATUS:
            server.requestStatus();
            break;
        }
    }
}
