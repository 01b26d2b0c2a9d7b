/*
 * Holds the Vietnamese menu and label strings used across the game as public static arrays.
 * Loading the class registers it through Static.regClass and fills every array via initArrays.
 * clears sets them all to null, and initArrays can be called again to rebuild them.
 */
package game;

public final class WordLists {

	static {
		Static.regClass(68);

		initArrays();
	}

	/**
	 * These declarations have no initializers, so the values initArrays assigns in the static
	 * block above survive. Static initializers run in textual order, so adding "= null" here would
	 * erase them.
	 */
	public static String[] gameTypes;
	public static String[] playerCounts;
	public static String[] levelLabels;
	public static String[] farmItems;
	public static String[] poses;
	public static String[] roomLevels;
	public static String[][] soundPairs;
	public static String[] areaTypes;
	public static String[] animalQuestions;
	public static String[] friendRanks;
	public static String[] loginLabels;
	public static String[] registerLabels;
	public static String[] statLabels;
	public static String[] moneyOptions;
	public static String[] accountTransfers;
	public static String[] genders;

	public static void initArrays() {
		gameTypes = new String[] { "Tiến lên", "Phỏm", "Cờ tướng", "Caro" };
		playerCounts = new String[] { "Solo 2 người", "3 người", "4 người" };
		levelLabels = new String[] { "C.độ chính: ", "C.độ nông trại: ", "Cấp độ", "Cấp độ câu cá: " };
		farmItems = new String[] { "Phân bón", "Thuốc trừ sâu", "Thuốc diệt cỏ", "Thuốc bổ", "Thuốc 2", "Thuốc 3",
				"Gà", "Bò", "Heo", "Chó" };
		poses = new String[] { "Nhảy", "Nằm", "Ngồi bệt", "Quỳ" };
		roomLevels = new String[] { "Phòng sơ cấp", "Phòng trung cấp", "Phòng cao thủ" };
		// Each row holds the show and hide words followed by the name of the setting.
		soundPairs = new String[][] { { "hiện", "ẩn", "Tên" }, { "hiện", "ẩn", "Chỉ đường" },
				new String[] { "", "", "âm thanh" } };
		areaTypes = new String[] { "Khu nhà ở", "Khu sinh thái", "Khu giải trí", "Công viên", "Khu cao cấp",
				"Nông trại" };
		// Questions for the cow, pig and dog, in the same order as the last three farmItems
		// entries.
		animalQuestions = new String[] { "Bạn muốn cho bò ăn không ?", "Bạn muốn cho heo ăn không ?",
				"Bạn muốn cho chó ăn không ?" };
		friendRanks = new String[] { "Bạn bè", "Top đại gia", "Top cao thủ", "Phú nông", "Thần nông" };
		loginLabels = new String[] { "\u0110\u0103ng nh\u1eadp", "\u0110.Nh\u1eadp" };
		registerLabels = new String[] { "\u0110\u0103ng k\u00fd", "\u0110.K\u00fd" };
		statLabels = new String[] { "C.\u0110\u1ed9: ", "T.Thiện", "G.Rối", "S.\u0110i\u1ec7u", "V.Vẻ", "S.Khỏe" };
		moneyOptions = new String[] { "Nạp tiền", "Chuyển tiền", "Bản thân" };
		accountTransfers = new String[] { "TK chính Ă TK nông trại", "TK nông trại Ă TK chính" };
		genders = new String[] { "Nam", "Nữ" };
	}

	/**
	 * Sets all sixteen arrays to null. A later reader gets a NullPointerException unless
	 * initArrays runs first.
	 */
	public static void clears() {
		gameTypes = null;
		playerCounts = null;
		levelLabels = null;
		farmItems = null;
		poses = null;
		roomLevels = null;
		soundPairs = null;
		areaTypes = null;
		animalQuestions = null;
		friendRanks = null;
		loginLabels = null;
		registerLabels = null;
		statLabels = null;
		moneyOptions = null;
		accountTransfers = null;
		genders = null;
	}
}
