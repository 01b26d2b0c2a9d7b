/*
 * RC4 keystream generator. The constructor runs the key schedule over a 256-entry permutation.
 * nextInt then draws four keystream bytes and packs them little-endian, with the first byte
 * lowest.
 */
package game;

public final class Rc4Cipher {

	private int[] state = new int[256];
	private int indexI = 0;
	private int indexJ = 0;

	private void swap(int i, int j) {
		int temp = state[i];
		state[i] = state[j];
		state[j] = temp;
	}

	public Rc4Cipher(byte[] key) {
		for (int i = 0; i < 256; i++) {
			state[i] = i;
		}

		int j = 0;

		for (int i = 0; i < 256; i++) {
			// Addition binds tighter than &, so the sum is masked to 0..255. The key must be
			// non-empty, or the modulo throws ArithmeticException.
			j = j + state[i] + key[i % key.length] & 255;
			swap(i, j);
		}

	}

	private int nextKeyByte() {
		indexI = indexI + 1 & 255;
		indexJ = indexJ + state[indexI] & 255;
		swap(indexI, indexJ);
		int k = state[indexI] + state[indexJ] & 255;
		return state[k];
	}

	public final int nextInt() {
		int key1 = nextKeyByte();
		int key2 = nextKeyByte();
		int key3 = nextKeyByte();
		int key4 = nextKeyByte();
		// For example, keystream bytes 1, 2, 3, 4 give 0x04030201.
		return key1 + (key2 << 8) + (key3 << 16) + (key4 << 24);
	}

}
