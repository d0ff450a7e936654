/*
 * Builds a fixed-layout dialog with a message and SI/NO buttons. Each button stores its answer and
 * disposes the dialog, so a modal caller reads getReturnStatus once setVisible(true) returns.
 */
package Util;

import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JLabel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/** A yes/no question; getReturnStatus() is 1 when the user answers SI, 0 otherwise. */
public class DialogoAviso extends javax.swing.JDialog {

    /**
     * Stays 0 when the window is closed without pressing a button.
     */
    private int returnStatus = 0;

    public DialogoAviso(Window parent, boolean modal, String mensaje) {
        // false gives a modeless dialog, whose status stays 0 until a button is pressed.
        super(parent, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
        setTitle("AVISO");
        getContentPane().setLayout(new AbsoluteLayout());
        JLabel lblMensaje = new JLabel(mensaje, JLabel.CENTER);
        JButton btnSi = new JButton("SI");
        JButton btnNo = new JButton("NO");
        btnSi.addActionListener(e -> cerrar(1));
        btnNo.addActionListener(e -> cerrar(0));
        getContentPane().add(lblMensaje, new AbsoluteConstraints(10, 15, 330, 25));
        getContentPane().add(btnSi, new AbsoluteConstraints(80, 55, 90, 30));
        getContentPane().add(btnNo, new AbsoluteConstraints(180, 55, 90, 30));
        // Enter answers SI.
        getRootPane().setDefaultButton(btnSi);
        setSize(360, 135);
        // Centred on the parent, or on the screen when parent is null.
        setLocationRelativeTo(parent);
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    private void cerrar(int estado) {
        returnStatus = estado;
        dispose();
    }
}
