/*
 * An RC4 keystream generator. The constructor runs the key schedule over the 256-entry state, and
 * nextInt packs four keystream bytes, least significant first, into an int.
 */
package unnamed;

public final class Rc4Cipher {
	private int[] s;
	private int i;
	private int j;

	private void swap(int n, int n2) {
		int n3 = this.s[n];
		this.s[n] = this.s[n2];
		this.s[n2] = n3;
	}

	public Rc4Cipher(final byte[] array) {
		this.s = new int[256];
		this.i = 0;
		this.j = 0;
		for (int i = 0; i < 256; ++i) {
			this.s[i] = i;
		}
		int j = 0;
		// The key must be non-empty, because it is indexed with k % array.length.
		for (int k = 0; k < 256; ++k) {
			j = (j + this.s[k] + array[k % array.length] & 0xFF);
			this.swap(k, j);
		}
	}

	private int nextByte() {
		this.i = (this.i + 1 & 0xFF);
		this.j = (this.j + this.s[this.i] & 0xFF);
		this.swap(this.i, this.j);
		final int n = this.s[this.i] + this.s[this.j] & 0xFF;
		return this.s[n];
	}

	public final int nextInt() {
		return this.nextByte() + (this.nextByte() << 8) + (this.nextByte() << 16) + (this.nextByte() << 24);
	}
}
