package game;

public final class ItemInfo3 {

	public short itemId;
	public byte tier;
	public String itemName;

	public ItemInfo3() {
	}

	public ItemInfo3(short itemCode) {
		this.itemId = itemCode;
	}

}
