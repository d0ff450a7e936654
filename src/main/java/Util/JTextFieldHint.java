package Util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

/**
 * A text field that shows its hint in grey while it is empty and, in the three-argument form, the
 * icon /graficos/NAME.png at its left. It takes the border of the field it is given.
 */
public class JTextFieldHint extends JTextField {

    private final String hint;
    private ImageIcon icono;

    public JTextFieldHint(JTextField campo, String hint) {
        this.hint = hint;
        // Only the border is taken from campo; its text, size and listeners are not.
        setBorder(campo.getBorder());
    }

    public JTextFieldHint(JTextField campo, String icono, String hint) {
        this(campo, hint);
        this.icono = new ImageIcon(getClass().getResource("/graficos/" + icono + ".png"));
        Insets m = getMargin();
        // The left margin grows by the icon's width plus 4, so the text starts after the icon,
        // which is painted at x 3.
        setMargin(new Insets(m.top, m.left + this.icono.getIconWidth() + 4, m.bottom, m.right));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Insets in = getInsets();
        if (icono != null) {
            // Centred vertically: a 16-pixel icon in a 24-pixel field is drawn at y 4.
            icono.paintIcon(this, g, 3, (getHeight() - icono.getIconHeight()) / 2);
        }
        if (getText().isEmpty()) {
            g.setColor(Color.GRAY);
            // This baseline centres the text. With height 24, ascent 12 and descent 3, it is (24 +
            // 12 − 3) / 2 = 16.
            g.drawString(hint, in.left, (getHeight() + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
        }
    }
}
