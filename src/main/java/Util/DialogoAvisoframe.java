package Util;

import java.awt.Frame;

/** The yes/no question of DialogoAviso for a frame parent. */
public class DialogoAvisoframe extends DialogoAviso {

    /**
     * The same dialog, with the parent narrowed to a Frame.
     */
    public DialogoAvisoframe(Frame parent, boolean modal, String mensaje) {
        super(parent, modal, mensaje);
    }
}
