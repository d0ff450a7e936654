/*
 * Calls utGen directly with fixed inputs. It covers amount formatting by currency, parsing of
 * typed amounts, the live typing mask, and the key filters that consume rejected characters.
 */
package Util;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import javax.swing.JTextField;
import org.junit.Test;

/** The amount rules of the forms: 10.000,00, decimals only in dollars, and what may be typed. */
public class utGenTest {

    private final utGen ut = new utGen();

    @Test
    public void formateaSegunMoneda() {
        // The default currency gives dot thousands and two comma decimals; the third decimal is
        // rounded away.
        assertEquals("1.234.567,89", ut.cambDecimal(1234567.891));
        assertEquals("0,00", ut.cambDecimal(0));
        ut.setDefMoneda(0);
        // With currency 0 the amount is rounded to whole units: 1234567.891 becomes 1.234.568.
        assertEquals("1.234.568", ut.cambDecimal(1234567.891));
    }

    @Test
    public void leeMontos() {
        assertEquals(10000.5, ut.cambNumero("10.000,50"), 0);
        assertEquals(30, ut.cambNumero(" 30 "), 0);
        // An empty text or a lone comma parses as 0.
        assertEquals(0, ut.cambNumero(""), 0);
        assertEquals(0, ut.cambNumero(","), 0);
    }

    @Test
    public void mascaraAlEscribir() {
        // The mask regroups misplaced dots: 1.0000 is read as 10000 and shown as 10.000.
        assertEquals("10.000", ut.mascaraDecimal("1.0000"));
        assertEquals("1.234.567,5", ut.mascaraDecimal("1234567,5"));
        // Leading zeros collapse to one, and decimals are cut to two: 00,0525 becomes 0,05.
        assertEquals("0,05", ut.mascaraDecimal("00,0525"));
        assertEquals("", ut.mascaraDecimal(""));
    }

    @Test
    public void soloDecimalesYLargoMaximo() {
        JTextField campo = new JTextField();
        String[] teclas = {"7", ",", "a", "."};
        boolean[] pasa = {true, true, false, false};
        for (int i = 0; i < teclas.length; i++) {
            KeyEvent e = new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, teclas[i].charAt(0));
            ut.soloDecimales(e);
            // A digit and the comma pass; a letter and a dot are consumed.
            assertEquals(teclas[i], pasa[i], !e.isConsumed());
        }
        KeyEvent e = new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
        // The text already holds 3 characters, the limit, so one more key is consumed.
        ut.maxLeng(e, "abc", 3);
        assertTrue(e.isConsumed());
    }
}
