/*
 * Holds no state: the private constructor forbids instances and regClass ignores its argument.
 */
package unnamed;

/**
 * Each class calls regClass with its number as its static state is set up; nothing is kept.
 */
public final class Static {

    private Static() {
    }

    public static void regClass(int id) {
    }
}
