/*
 * Opens the purchase form and then the supplier search from button jButton1. It checks that
 * closing the search passes nothing, that Enter and a double-click each hand a supplier back, and
 * that the chosen supplier ends up in the saved purchase. It also checks part-of-name filtering
 * against the seeded suppliers.
 */
package formularios.CompraVehiculo;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.Test;

/** The supplier search opened by the magnifier beside the supplier code. */
public class BuscadorProveedorTest extends Ui {

    private FormBuscadorProveedor buscador;
    private JTable tabla;

    private void lupa() throws Exception {
        JButton b = campo(form, "jButton1");
        // The click goes through luego because showing the modal search dialog does not return
        // until that dialog closes.
        luego(b::doClick);
        buscador = esperar(() -> visible(FormBuscadorProveedor.class));
        tabla = campo(buscador, "tabla");
    }

    @Test
    public void elegidoPasaAlFormularioYSeGuarda() throws Exception {
        abrir();
        lupa();
        // Rows read as "code name;" for the two seeded suppliers.
        assertEquals("1 AUTOS DEL SUR SA;2 IMPORTADORA NORTE;", filas(tabla));
        // Closing the window without a choice leaves the purchase form's supplier name empty.
        evento(buscador, new WindowEvent(buscador, WindowEvent.WINDOW_CLOSING));
        esperar(() -> buscador.isShowing() ? null : buscador);
        assertEquals("", CompraVehiculo.txtDetalle.getText());
        lupa();
        seleccionar(tabla, 1);
        // Enter on the second row passes code 2 and its name.
        tecla(tabla, KeyEvent.VK_ENTER);
        esperar(() -> buscador.isShowing() ? null : buscador);
        assertEquals("2", CompraVehiculo.txtCodigo.getText());
        assertEquals("IMPORTADORA NORTE", CompraVehiculo.txtDetalle.getText());
        lupa();
        seleccionar(tabla, 0);
        // A click event with a count of 2 counts as a double-click on the first row.
        evento(tabla, new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        esperar(() -> buscador.isShowing() ? null : buscador);
        assertEquals("AUTOS DEL SUR SA", CompraVehiculo.txtDetalle.getText());
        agregar("P1", false, "1.000,00", "0");
        CompraVehiculo.txtComprobante.setText("001-7");
        clic(form, "F5 GUARDAR");
        aviso(true);
        assertEquals("OPERACION CONFIRMADA", mensaje());
        // The supplier picked through the search, code 1, is the one stored in compras.
        assertEquals("1", valor("select com_proveedor from compras"));
    }

    @Test
    public void filtraPorParteDelNombre() throws Exception {
        abrir();
        lupa();
        JTextField buscar = campo(buscador, "txtBuscar");
        // "norte" matches regardless of case. "r" matches both names, inside NORTE and SUR. "zzz"
        // matches none and gives an empty grid.
        String[][] casos = {{"norte", "2 IMPORTADORA NORTE;"}, {"r", "1 AUTOS DEL SUR SA;2 IMPORTADORA NORTE;"}, {"zzz", ""}};
        for (String[] caso : casos) {
            hacer(() -> buscar.setText(caso[0]));
            assertEquals(caso[0], caso[1], filas(tabla));
        }
    }
}
