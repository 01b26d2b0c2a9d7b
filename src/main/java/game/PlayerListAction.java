/*
 * Builds the player-list menu and carries out its entries. Each entry is a new PlayerListAction
 * holding its own kind. Most kinds send one list request through PacketSender. INVITE asks for a
 * number through GameCanvas.gameState, and PICKED reads that answer and opens the actor with that
 * index.
 */
package game;

import java.util.Vector;

import app.main.GameCanvas;

/**
 * The lists of WordLists.friendRanks that G asks the server for (the players it knows, the
 * richest and the strongest of the main account, category 0, and of the farm, category 1), and the
 * invitation of a player by the number the players list shows. kind picks what one entry does
 * (the index in friendRanks up to FARM_STRONGEST); MENU opens the menu itself.
 */
public final class PlayerListAction implements Action {
	static final int MENU = -1;
	static final int PLAYERS = 0;
	static final int RICHEST = 1;
	static final int STRONGEST = 2;
	static final int FARM_RICHEST = 3;
	static final int FARM_STRONGEST = 4;
	static final int INVITE = 5;
	static final int PICKED = 6;

	private final int kind;

	PlayerListAction(int kind) {
		this.kind = kind;
	}

	public final void perform() {
		switch (kind) {
		case MENU:
			Vector items = new Vector();
			// One entry per index from PLAYERS to FARM_STRONGEST, so the labels of friendRanks
			// line up with the kind constants; for example friendRanks[3] gets FARM_RICHEST.
			for (int i = PLAYERS; i <= FARM_STRONGEST; i++) {
				items.addElement(new Button(WordLists.friendRanks[i], new PlayerListAction(i)));
			}
			items.addElement(new Button("Mời", new PlayerListAction(INVITE)));
			GameCanvas.overlay.show(items, 0);
			break;
		case PLAYERS:
			PacketSender.getInstance().sendEmptyType6();
			break;
		case RICHEST:
		case FARM_RICHEST:
			// The category is 0 for the main account and 1 for the farm, so RICHEST sends 0 and
			// FARM_RICHEST sends 1.
			PacketSender.getInstance().sendRichestList(kind == RICHEST ? 0 : 1);
			break;
		case STRONGEST:
		case FARM_STRONGEST:
			PacketSender.getInstance().sendStrongestList(kind == STRONGEST ? 0 : 1);
			break;
		case INVITE:
			// The answer comes back through a PICKED action, which reads the same gameState input
			// field.
			GameCanvas.gameState.ask("Số người chơi", new PlayerListAction(PICKED), 1);
			GameCanvas.dialog = GameCanvas.gameState;
			break;
		case PICKED:
			Actor actor = new Actor();
			// Text that is not a whole number, such as "abc", ends the action without opening
			// anything.
			try {
				actor.index = Integer.parseInt(GameCanvas.gameState.input.getText());
			} catch (Exception ex) {
				return;
			}
			new OpenActorAction(actor).perform();
			break;
		}
	}
}
