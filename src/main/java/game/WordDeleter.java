/*
 * Deletes one vocabulary pair by position: it parses the number typed into the shared input field,
 * checks it against the stored list, rewrites the record without that pair, then commits through
 * MainApp.commitWords and reports success.
 */
package game;

import app.main.GameCanvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class WordDeleter implements Action {

	WordDeleter(MainApp mainApp) {
	}

	public final void perform() {
		int index;
		try {
			index = Integer.parseInt(GameCanvas.gameState.input.getText());
		} catch (Exception e) {
			// Non-numeric or empty input closes the dialog silently, with no message.
			return;
		}

		// Positions are zero-based: with five words, 0 to 4 pass and 5 is rejected.
		if (index < 0 || index >= MainApp.getWordStore().englishWords.length) {
			GameCanvas.showInfo("Không xác định được từ cần xóa! Bạn thử nhập số nhỏ hơn.");
		} else {
			if (MainApp.getWordStore().englishWords.length == 0) {
				GameCanvas.showInfo("Không còn từ vựng để xóa.");
				return;
			}

			if (!saveWithout(MainApp.getWordStore().englishWords, MainApp.getWordStore().vietnameseWords, index)) {
				GameCanvas.showInfo("Không thể xóa dữ liệu do hệ thống không cho phép!");
				return;
			}

			boolean committed = MainApp.commitWords();
			if (committed) {
				GameCanvas.showInfo("Đã xóa từ vựng thành công!");
			}
		}

	}

	// Writes all word pairs except the one at the given index.
	private static boolean saveWithout(String[] englishWords, String[] vietnameseWords, int index) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			// The loop skips exactly one in-range pair, so with five words the header is 4 and
			// four pairs follow.
			out.writeInt(englishWords.length - 1);

			for (int i = 0; i < englishWords.length; ++i) {
				if (i != index) {
					out.writeUTF(englishWords[i]);
					out.writeUTF(vietnameseWords[i]);
				}
			}

			// This is the same record key and count-then-pairs layout that WordAdder writes.
			Storage.saveRecord("avNewWord", bytes.toByteArray());
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
