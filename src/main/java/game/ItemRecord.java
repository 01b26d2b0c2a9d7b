/*
 * Plain data holder for an item's kind, amount, price, texts and two stats.
 */
package game;

public final class ItemRecord
{
    public byte kind;
    public int amount;
    public int[] stats;
    public short price;
    public String name;
    public String description;
    
    public ItemRecord() {
        this.stats = new int[2];
    }
}
