/*
 * Opens the purchase form against the test database and checks its opening state, supplier lookup
 * by code, and chassis duplicate check. It also covers item validation and editing, totals, saving
 * with rollback on failure, loading and modifying an existing purchase, cancel and exit,
 * currency-dependent decimals, and PDF export of the grid. Amounts are written as the form shows
 * them, for example 20.000,00. The database values are read back as stored, for example 18000.00.
 */
package formularios.CompraVehiculo;

import static org.junit.Assert.*;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.Test;

/** The purchase form's own jobs, from its main, against the test database. */
public class CompraVehiculoTest extends Ui {

    private String celda(int fila, int columna) {
        // Reads a cell of the purchase grid as text.
        return String.valueOf(CompraVehiculo.modelo.getValueAt(fila, columna));
    }

    private String etiqueta(String nombre) throws Exception {
        return Ui.<JLabel>campo(form, nombre).getText();
    }

    @Test
    public void abreConCatalogosChoferesNumeroYFecha() throws Exception {
        // A purchase seeded with number 7 makes the form offer 8 as the next number.
        compra(7, null, 0, "X1");
        abrir();
        assertTrue(form.getTitle().startsWith("COMPRA DE VEHICULO"));
        assertEquals(List.of("SELECCIONA", "MARCA A", "MARCA B"), items(CompraVehiculo.cmbMarca));
        assertEquals(List.of("SELECCIONA", "AN_FABRICACION A", "AN_FABRICACION B"), items(CompraVehiculo.cmbAnfabricacion));
        assertEquals(List.of("SELECCIONA", "UBICACION_COMPRA A", "UBICACION_COMPRA B"), items(campo(form, "comboUbicacion")));
        // JUAN PEREZ is the only employee listed as a driver.
        assertEquals(List.of("SELECCIONA", "JUAN PEREZ"), items(campo(form, "comboChoferes")));
        assertEquals("8", CompraVehiculo.txtId.getText());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), CompraVehiculo.txtFecha.getText());
    }

    @Test
    public void proveedorPorCodigo() throws Exception {
        abrir();
        JTextField codigo = CompraVehiculo.txtCodigo;
        // Each case is typed code, expected code after lookup, expected name. An unknown code, an
        // empty field and a non-numeric code all reset the code to "0" and clear the name.
        String[][] casos = {{"2", "2", "IMPORTADORA NORTE"}, {"99", "0", ""}, {"", "0", ""}, {"x1", "0", ""}};
        for (String[] caso : casos) {
            hacer(() -> codigo.setText(caso[0]));
            tecla(codigo, KeyEvent.VK_ENTER);
            assertEquals(caso[2], edt(() -> CompraVehiculo.txtDetalle.getText()));
            assertEquals(caso[1], codigo.getText());
        }
        hacer(() -> codigo.setText("1"));
        // Leaving the code field also triggers the lookup, not only Enter.
        salirDe(codigo);
        assertEquals("AUTOS DEL SUR SA", edt(() -> CompraVehiculo.txtDetalle.getText()));
    }

    @Test
    public void chasisYaRegistrado() throws Exception {
        compra(1, null, 0, "9BW.123");
        abrir();
        JTextField chasis = CompraVehiculo.txtNumChasis;
        // "9bw 123" is reported as a duplicate of the stored 9BW.123. The check is expected to
        // ignore case, the space and the dot.
        chasis.setText("9bw 123");
        salirDe(chasis);
        assertEquals("CHASIS YA SE ENCUENTRA REGISTRADO!", mensaje());
        chasis.setText("9BW124");
        salirDe(chasis);
        // A different chassis shows no dialog.
        assertTrue(sinDialogo());
    }

    @Test
    public void agregarValidaEnOrdenDePantalla() throws Exception {
        abrir();
        clic(form, "F1 AGREGAR");
        assertEquals("SELECCIONE CHASIS", mensaje());
        CompraVehiculo.txtNumChasis.setText("AAA111");
        JComboBox<?>[] combos = {CompraVehiculo.cmbMarca, CompraVehiculo.cmbModelo, CompraVehiculo.cmbAnfabricacion,
            CompraVehiculo.cmbColor, CompraVehiculo.cmbTipo, CompraVehiculo.cmbProcedencia, CompraVehiculo.cmbImportador,
            campo(form, "comboUbicacion")};
        String[] mensajes = {"MARCA", "MODELO", "AÑO", "COLOR", "TIPO DE VEHICULO", "PROCEDENCIA", "IMPORTADOR", "UBICACION"};
        for (int i = 0; i < combos.length; i++) {
            clic(form, "F1 AGREGAR");
            assertEquals("SELECCIONE " + mensajes[i], mensaje());
            elegir(combos[i], String.valueOf(combos[i].getItemAt(1)));
        }
        Ui.<JTextField>campo(form, "txtporcentaje").setText("");
        clic(form, "F1 AGREGAR");
        assertEquals("INGRESE % DE LA ENTREGA", mensaje());
        // No row is added while any check fails.
        assertEquals(0, CompraVehiculo.modelo.getRowCount());
    }

    @Test
    public void agregarEditarYContado() throws Exception {
        abrir();
        // The chassis is stored in upper case. A 30% down payment on 20.000,00 gives 6.000,00 in
        // column 12.
        agregar("aaa111", true, "20.000,00", "30");
        assertEquals("AAA111", celda(0, 0));
        assertEquals("MARCA A", celda(0, 1));
        assertEquals("UBICACION_COMPRA A", celda(0, 10));
        assertEquals("JUAN PEREZ", celda(0, 11));
        assertEquals("20.000,00", celda(0, 9));
        assertEquals("6.000,00", celda(0, 12));
        // Adding an existing chassis asks to edit and replaces that row: 10% of 30.000,00 is
        // 3.000,00.
        agregar("AAA111", false, "30.000,00", "10");
        assertEquals("¿Desea Editar el Vehiculo ?", aviso(true));
        edt(() -> null);
        assertEquals(1, CompraVehiculo.modelo.getRowCount());
        assertEquals("30.000,00", celda(0, 9));
        assertEquals("3.000,00", celda(0, 12));
        elegir(campo(form, "jcbo_condicion"), "CONTADO");
        // Choosing CONTADO sets the percentage to 100, so the down payment equals the full
        // 5.000,00.
        assertEquals("100", Ui.<JTextField>campo(form, "txtporcentaje").getText());
        agregar("BBB222", false, "5.000,00", "100");
        assertEquals("5.000,00", celda(1, 12));
    }

    @Test
    public void dobleClicDevuelveLaFilaTambienDeUnaCompraCargada() throws Exception {
        // Purchase 3 is seeded with a driver and loaded, then a row without a driver is added. A
        // double-click must fill the fields correctly for both kinds of row.
        compra(3, 1, 0, "LOAD1");
        abrir();
        hacer(() -> form.numOperacion(3));
        agregar("SINCHOFER", false, "5.000,00", "0");
        JTable tabla = campo(form, "tabla");
        seleccionar(tabla, 0);
        evento(tabla, new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        edt(() -> null);
        assertEquals("LOAD1", CompraVehiculo.txtNumChasis.getText());
        assertEquals("MARCA A", String.valueOf(CompraVehiculo.cmbMarca.getSelectedItem()));
        assertEquals("IMPORTADOR A", String.valueOf(CompraVehiculo.cmbImportador.getSelectedItem()));
        assertEquals("UBICACION_COMPRA A", String.valueOf(Ui.<JComboBox<?>>campo(form, "comboUbicacion").getSelectedItem()));
        assertEquals("JUAN PEREZ", String.valueOf(Ui.<JComboBox<?>>campo(form, "comboChoferes").getSelectedItem()));
        assertEquals("10.000,00", CompraVehiculo.txtCompra.getText());
        seleccionar(tabla, 1);
        evento(tabla, new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        edt(() -> null);
        assertEquals("SINCHOFER", CompraVehiculo.txtNumChasis.getText());
        // For the row without a driver, the driver combo goes back to SELECCIONA.
        assertEquals("SELECCIONA", String.valueOf(Ui.<JComboBox<?>>campo(form, "comboChoferes").getSelectedItem()));
    }

    @Test
    public void quitarFilaYTotales() throws Exception {
        abrir();
        agregar("A1", false, "10.000,00", "30");
        agregar("A2", false, "5.000,00", "0");
        // Totals: 10.000 + 5.000 = 15.000; down payment 30% of 10.000 = 3.000; balance 15.000 −
        // 3.000 = 12.000.
        assertEquals("2", etiqueta("txtCantidadRegistros"));
        assertEquals("15.000,00", etiqueta("txtCompraTotal"));
        assertEquals("3.000,00", etiqueta("txttotalEntrega"));
        assertEquals("12.000,00", etiqueta("txtsaldo"));
        JTable tabla = campo(form, "tabla");
        seleccionar(tabla, 0);
        clic(form, "F4 QUITAR");
        // Declining the prompt keeps both rows.
        assertEquals("¿Desea quitar ?", aviso(false));
        assertEquals(2, CompraVehiculo.modelo.getRowCount());
        clic(form, "F4 QUITAR");
        aviso(true);
        edt(() -> null);
        assertEquals("A2", celda(0, 0));
        assertEquals("1", etiqueta("txtCantidadRegistros"));
        assertEquals("5.000,00", etiqueta("txtCompraTotal"));
        // With A1 removed, only A2 remains, at 0% down, so the down payment total is 0,00 and the
        // balance is 5.000,00.
        assertEquals("0,00", etiqueta("txttotalEntrega"));
        assertEquals("5.000,00", etiqueta("txtsaldo"));
    }

    @Test
    public void guardarValidaYGraba() throws Exception {
        abrir();
        // Save checks run in order: at least one item, then a known supplier (99 is rejected),
        // then a comprobante.
        clic(form, "F5 GUARDAR");
        assertEquals("REGISTRE ALGUN ARTICULO", mensaje());
        agregar("C1", true, "10.000,00", "30");
        agregar("C2", false, "8.000,00", "0");
        CompraVehiculo.txtCodigo.setText("99");
        clic(form, "F5 GUARDAR");
        assertEquals("SELECCIONE PROVEEDOR", mensaje());
        CompraVehiculo.txtCodigo.setText("1");
        clic(form, "F5 GUARDAR");
        assertEquals("REGISTRE COMPROBANTE", mensaje());
        CompraVehiculo.txtComprobante.setText("001-555");
        clic(form, "F5 GUARDAR");
        assertEquals("¿Confirmar operación?", aviso(true));
        assertEquals("OPERACION CONFIRMADA", mensaje());
        // The stored total of 18000.00 is 10.000 + 8.000 over 2 items.
        assertEquals("1|001-555|2|18000.00", valor("select com_proveedor || '|' || com_comprobante || '|' || com_items || '|' || com_total from compras where com_codigo = 1"));
        // C1, with a driver, is stored as employee 1 with estado 1 and a 3000.00 down payment (30%
        // of 10.000). C2, without a driver, keeps estado 0. Both start unpaid (dc_pagado 0).
        assertEquals("C1 1 1 0 3000.00,C2 0 0 0 0.00", valor("select string_agg(dc_chasis || ' ' || coalesce(dc_empleado, 0) || ' ' || dc_estado"
                + " || ' ' || dc_pagado || ' ' || dc_entrega, ',' order by dc_chasis) from detalle_compra where dc_compra = 1"));
        assertEquals(0, CompraVehiculo.modelo.getRowCount());
        assertEquals("2", edt(() -> CompraVehiculo.txtId.getText()));
        // After saving a new purchase, the form clears, offers number 2 and stays open.
        assertTrue(form.isShowing());
    }

    @Test
    public void filaFallidaDeshaceLaCompra() throws Exception {
        abrir();
        agregar("D1", false, "10.000,00", "0");
        // A temporary marca 9 is added and reloaded into the combo, so D2 can use it. Deleting it
        // before saving makes that detail row fail.
        sql("insert into marca (codigo, descripcion) values (9, 'AAA TEMPORAL')");
        hacer(CompraVehiculo::addItemMarca);
        agregar("D2", false, "10.000,00", "0");
        assertEquals("AAA TEMPORAL", celda(1, 1));
        sql("delete from marca where codigo = 9");
        CompraVehiculo.txtCodigo.setText("1");
        CompraVehiculo.txtComprobante.setText("001-9");
        clic(form, "F5 GUARDAR");
        aviso(true);
        assertTrue(mensaje().contains("marca"));
        assertEquals("0", valor("select count(*) from compras"));
        assertEquals("0", valor("select count(*) from detalle_compra"));
        // The failed row undoes the whole purchase: no compras or detalle_compra rows remain, and
        // the grid still holds both items.
        assertEquals(2, CompraVehiculo.modelo.getRowCount());
        sql("insert into marca (codigo, descripcion) values (9, 'AAA TEMPORAL')");
        clic(form, "F5 GUARDAR");
        aviso(true);
        assertEquals("OPERACION CONFIRMADA", mensaje());
        // Once the marca exists again the save succeeds. The purchase is number 1 with both rows.
        assertEquals("1|2", valor("select max(com_codigo) || '|' || (select count(*) from detalle_compra where dc_compra = 1) from compras"));
    }

    @Test
    public void numOperacionCargaYModifica() throws Exception {
        // Purchase 4 is seeded with two vehicles and location 2, to be loaded, cut down to one
        // vehicle and saved again.
        compra(4, null, 0, "OLD1", "OLD2");
        sql("update compras set com_ubicacion = 2");
        abrir();
        hacer(() -> form.numOperacion(4));
        assertEquals("4", CompraVehiculo.txtId.getText());
        assertEquals("AUTOS DEL SUR SA", CompraVehiculo.txtDetalle.getText());
        assertEquals("001-4", CompraVehiculo.txtComprobante.getText());
        assertEquals("01/12/2026", CompraVehiculo.txtFecha.getText());
        assertEquals("UBICACION_COMPRA B", String.valueOf(Ui.<JComboBox<?>>campo(form, "comboUbicacion").getSelectedItem()));
        assertEquals(2, CompraVehiculo.modelo.getRowCount());
        JTable tabla = campo(form, "tabla");
        seleccionar(tabla, 0);
        clic(form, "F4 QUITAR");
        aviso(true);
        clic(form, "F5 GUARDAR");
        aviso(true);
        assertEquals("OPERACION CONFIRMADA", mensaje());
        // Unlike a new purchase, saving a loaded purchase closes the form.
        esperar(() -> form.isShowing() ? null : form);
        assertEquals("1", valor("select count(*) from compras"));
        assertEquals("OLD2", valor("select string_agg(dc_chasis, ',' order by dc_chasis) from detalle_compra where dc_compra = 4"));
        // The same purchase 4 is updated, not duplicated. Its total is now the remaining vehicle's
        // 10000.00, and the location is kept.
        assertEquals("10000.00 2", valor("select com_total || ' ' || com_ubicacion from compras where com_codigo = 4"));
    }

    @Test
    public void cancelarLimpiaYSalirCierra() throws Exception {
        abrir();
        agregar("E1", false, "1.000,00", "0");
        clic(form, "F8 CANCELAR");
        assertEquals("¿CANCELAR COMPRA?", aviso(false));
        // Declining the cancel prompt keeps the row.
        assertEquals(1, CompraVehiculo.modelo.getRowCount());
        clic(form, "F8 CANCELAR");
        aviso(true);
        edt(() -> null);
        assertEquals(0, CompraVehiculo.modelo.getRowCount());
        clic(form, "F11 SALIR");
        assertEquals("SALIR DE LA COMPRA?", aviso(false));
        // Declining the exit prompt keeps the form open.
        assertTrue(form.isShowing());
        clic(form, "F11 SALIR");
        aviso(true);
        esperar(() -> form.isShowing() ? null : form);
    }

    @Test
    public void monedaDecideLosDecimales() throws Exception {
        abrir();
        elegir(CompraVehiculo.cmbMoneda, "1 - GUARANIES");
        agregar("F1", false, "20.000", "0");
        // In GUARANIES amounts have no decimals.
        assertEquals("20.000", celda(0, 9));
        assertEquals("20.000", etiqueta("txtCompraTotal"));
        elegir(CompraVehiculo.cmbMoneda, "2 -  DOLARES");
        agregar("F2", false, "5.000,50", "0");
        assertEquals("5.000,50", celda(1, 9));
        // After switching to DOLARES the total shows decimals: 20.000 + 5.000,50 = 25.000,50.
        assertEquals("25.000,50", etiqueta("txtCompraTotal"));
    }

    @Test
    public void teclaPExportaLaGrillaAPdf() throws Exception {
        abrir();
        agregar("G1", true, "20.000,00", "0");
        File pdf = File.createTempFile("items", ".pdf");
        // The temporary file is deleted so that a nonzero length later can only come from the
        // export.
        pdf.delete();
        // Pressing P in the grid opens the file chooser for the PDF.
        tecla(campo(form, "tabla"), KeyEvent.VK_P);
        JFileChooser elegir = esperar(() -> visible(JFileChooser.class));
        luego(() -> {
            elegir.setSelectedFile(pdf);
            elegir.approveSelection();
        });
        esperar(() -> pdf.length() > 0 ? pdf : null);
        edt(() -> null);
        String texto = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(texto, texto.contains("ITEMS DE LA COMPRA"));
        assertTrue(texto, texto.contains("CHASIS") && texto.contains("G1") && texto.contains("20.000,00"));
        // The exported page has the title, the chassis column and the amounts, but not the
        // CARROCERIA column.
        assertFalse(texto, texto.contains("CARROCERIA"));
    }
}
