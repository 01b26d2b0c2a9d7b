package game;

import app.main.GameCanvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class WordAdder implements Action {

	WordAdder(MainApp mainApp) {
	}

	public final void perform() {
		String meaning = GameCanvas.gameState.input.getText();
		// No duplicate check here, unlike addWord; the pending English word is always appended.
		if (saveWords(MainApp.getWordStore().englishWords, MainApp.getWordStore().vietnameseWords,
				MainApp.pendingEnglish, meaning) && MainApp.commitWords()) {
			GameCanvas.showInfo("\u0110\u00e3 th\u00eam t\u1eeb v\u1ef1ng th\u00e0nh c\u00f4ng!");
		} else {
			GameCanvas.showInfo("Không thể lưu dữ liệu do bộ nhớ hạn chế hoặc hệ thống không cho phép!");
		}
	}

	/**
	 * Returns false without saving when the English word already exists. A null word skips the
	 * check and is saved.
	 */
	public static boolean addWord(String[] englishWords, String[] vietnameseWords, String english, String meaning) {
		boolean exists = false;
		if (english != null) {
			// The check reads the store's own list, not the array passed in.
			for (int i = 0; i < MainApp.getWordStore().englishWords.length; ++i) {
				if (english.equals(MainApp.getWordStore().englishWords[i])) {
					exists = true;
					break;
				}
			}
		}

		if (exists) {
			return false;
		} else {
			return saveWords(englishWords, vietnameseWords, english, meaning) && MainApp.commitWords();
		}
	}

	// Writes the word count, then every English/Vietnamese pair with the new pair last. False when
	// the record could not be saved.
	private static boolean saveWords(String[] englishWords, String[] vietnameseWords, String english, String meaning) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			// The count includes the appended pair: 3 stored words are written as 4.
			out.writeInt(englishWords.length + 1);

			for (int i = 0; i < englishWords.length; ++i) {
				out.writeUTF(englishWords[i]);
				out.writeUTF(vietnameseWords[i]);
			}

			out.writeUTF(english);
			out.writeUTF(meaning);
			// Save comes before close. An exception returns false, so run shows the error and
			// skips commitWords.
			Storage.saveRecord("avNewWord", bytes.toByteArray());
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
}
