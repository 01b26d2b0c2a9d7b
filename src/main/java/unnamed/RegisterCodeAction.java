/*
 * The confirm action of the registration dialog. It parses the box text and, for a valid number,
 * closes the dialog and reports what GameCanvas.checkCode returns.
 */
package unnamed;

import main.GameCanvas;

public final class RegisterCodeAction implements Action {
    RegisterCodeAction() {
    }

    /**
     * Reads the code typed in the dialog box; a code that is not a number, or negative, leaves the
     * box open. Only GameCanvas.checkCode decides whether it is right.
     */
    public final void run() {
        int code;
        try {
            if ((code = Integer.parseInt(GameCanvas.worldView.box.getText())) < 0) {
                return;
            }
        } catch (Exception ex) {
            return;
        }
        GameCanvas.closeDialog();
        if (GameCanvas.checkCode(code)) {
            GameCanvas.showMessage("\u0110\u0103ng k\u00fd th\u00e0nh c\u00f4ng ! Ch\u00fac b\u1ea1n ch\u01a1i vui v\u1ebb.");
            // Only an accepted code is stored, as its decimal text under "avReg".
            MathUtil.saveString("avReg", String.valueOf(code));
        } else {
            GameCanvas.showMessage("M\u00e3 \u0111\u0103ng k\u00fd kh\u00f4ng \u0111\u00fang ! B\u1ea1n vui l\u00f2ng nh\u1eadp l\u1ea1i.");
        }
    }
}
