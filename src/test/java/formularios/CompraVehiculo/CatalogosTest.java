/*
 * Drives the catalog dialogs from the purchase form's buttons. It checks that each button lists
 * its own table, that adding, changing and deleting show up in both the grid and the database, and
 * that blank descriptions and in-use entries are refused. It also checks that the purchase form's
 * combo follows the catalog after the dialog closes.
 */
package formularios.CompraVehiculo;

import static org.junit.Assert.*;

import View.ABMCatalogo;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.Test;

/** The catalog maintenance dialogs, opened from the purchase form's buttons. */
public class CatalogosTest extends Ui {

    private ABMCatalogo dialogo;

    private void abrirCatalogo(String boton) throws Exception {
        JButton b = campo(form, boton);
        luego(b::doClick);
        dialogo = esperar(() -> visible(ABMCatalogo.class));
    }

    private String lista() throws Exception {
        // Each catalog dialog has a single table and a single text field, so the first match is
        // the one wanted.
        return filas(buscar(dialogo, JTable.class, x -> true));
    }

    private void escribir(String texto) throws Exception {
        hacer(() -> buscar(dialogo, JTextField.class, x -> true).setText(texto));
    }

    private void seleccionar(int fila) throws Exception {
        seleccionar(buscar(dialogo, JTable.class, x -> true), fila);
    }

    private void salir() {
        clic(dialogo, "SALIR");
        esperar(() -> dialogo.isShowing() ? null : dialogo);
    }

    @Test
    public void cadaBotonListaSuTabla() throws Exception {
        abrir();
        // Maps each purchase-form button to the table its dialog should list. Every table is
        // seeded with "<TABLE> A" and "<TABLE> B".
        String[][] botones = {{"jButton3", "MARCA"}, {"jButton6", "MODELO"}, {"jButton8", "AN_FABRICACION"}, {"jButton4", "COLOR"},
            {"jButton7", "TIPO_VEHICULO"}, {"jButton5", "PROCEDENCIA"}, {"jButton9", "IMPORTADOR"}, {"jButton2", "UBICACION_COMPRA"}};
        for (String[] b : botones) {
            abrirCatalogo(b[0]);
            assertEquals(b[0], "1 " + b[1] + " A;2 " + b[1] + " B;", lista());
            salir();
        }
    }

    @Test
    public void agregaModificaYElimina() throws Exception {
        abrir();
        abrirCatalogo("jButton3");
        escribir("FORD");
        clic(dialogo, "AGREGAR");
        // Rows appear in description order, so the new entry, code 3, comes first.
        assertEquals("3 FORD;1 MARCA A;2 MARCA B;", lista());
        seleccionar(0);
        escribir("FORD USA");
        clic(dialogo, "MODIFICAR");
        assertEquals("3 FORD USA;1 MARCA A;2 MARCA B;", lista());
        // Row 2 is MARCA B, the entry offered for deletion.
        seleccionar(2);
        clic(dialogo, "ELIMINAR");
        assertEquals("¿Desea eliminar MARCA B?", aviso(false));
        // Declining the confirmation leaves all three rows.
        assertEquals("3 FORD USA;1 MARCA A;2 MARCA B;", lista());
        clic(dialogo, "ELIMINAR");
        aviso(true);
        assertEquals("3 FORD USA;1 MARCA A;", lista());
        assertEquals("FORD USA,MARCA A", valor("select string_agg(descripcion, ',' order by descripcion) from marca"));
    }

    @Test
    public void rechazaVacioYEntradaEnUso() throws Exception {
        // With a purchase seeded first, the first color is in use and its deletion must be
        // refused.
        compra(1, null, 0, "H1");
        abrir();
        abrirCatalogo("jButton4");
        escribir("   ");
        clic(dialogo, "AGREGAR");
        assertEquals("INGRESE LA DESCRIPCION", mensaje());
        seleccionar(0);
        // Even with a row selected, an empty description is rejected before any change is made.
        escribir("");
        clic(dialogo, "MODIFICAR");
        assertEquals("INGRESE LA DESCRIPCION", mensaje());
        clic(dialogo, "ELIMINAR");
        aviso(true);
        assertTrue(mensaje().startsWith("NO SE PUEDE ELIMINAR"));
        // Both seeded colors are still in the table after the refused delete.
        assertEquals("COLOR A,COLOR B", valor("select string_agg(descripcion, ',' order by descripcion) from color"));
    }

    @Test
    public void alCerrarElComboSigueAlCatalogo() throws Exception {
        abrir();
        abrirCatalogo("jButton3");
        escribir("FORD");
        clic(dialogo, "AGREGAR");
        // After FORD is added, row 2 is MARCA B. Deleting it should also remove it from the
        // purchase form's combo.
        seleccionar(2);
        clic(dialogo, "ELIMINAR");
        aviso(true);
        salir();
        edt(() -> null);
        // The marca combo now shows the added FORD and no longer shows the deleted MARCA B.
        assertEquals(List.of("SELECCIONA", "FORD", "MARCA A"), items(CompraVehiculo.cmbMarca));
        agregar("K1", false, "1.000,00", "0");
        CompraVehiculo.txtCodigo.setText("1");
        CompraVehiculo.txtComprobante.setText("001-1");
        clic(form, "F5 GUARDAR");
        aviso(true);
        assertEquals("OPERACION CONFIRMADA", mensaje());
        // The vehicle saved with the first real item is linked to FORD in the database.
        assertEquals("FORD", valor("select m.descripcion from detalle_compra d join marca m on m.codigo = d.dc_marca"));
    }
}
