/*
 * Tests the three vehicle listings opened from the purchase form: driver assignment, supplier
 * payments and stock entry. Each test stores purchases straight into the database, starts the
 * form, opens one listing through its button and acts on a selected row. It then checks both the
 * table text and the detalle_compra columns the action changed. The listing opened last is kept in
 * a field, and a listing is disposed before the next one is opened.
 */
package formularios.CompraVehiculo;

import static org.junit.Assert.*;

import javax.swing.JLabel;
import org.junit.Test;

/** Driver assignment, supplier payments and stock entry, opened from the purchase form. */
public class ListadosTest extends Ui {

    /**
     * Set by abrirListado; each call replaces it, so the helpers below always read the listing
     * opened last.
     */
    private FormListadoVehiculos listado;

    /**
     * clic only queues the click, so the listing has to be found by polling; looking it up at once
     * would find nothing on screen.
     */
    private void abrirListado(String boton) {
        clic(form, boton);
        listado = esperar(() -> visible(FormListadoVehiculos.class));
    }

    private String filas() throws Exception {
        return filas(listado.tabla);
    }

    @Test
    public void asignaChofer() throws Exception {
        // Purchase 1 has no driver; purchase 2 gives V3 driver 1 and state 1, and the expected
        // rows list only V1 and V2.
        compra(1, null, 0, "V1", "V2");
        compra(2, 1, 0, "V3");
        abrir();
        abrirListado("ASIGNACION");
        assertEquals("V1 MARCA A MODELO A AUTOS DEL SUR SA 001-1;V2 MARCA A MODELO A AUTOS DEL SUR SA 001-1;", filas());
        seleccionar(listado.tabla, 0);
        elegir(campo(listado, "comboChoferes"), "JUAN PEREZ");
        clic(listado, "ASIGNAR");
        // Waits until the event thread has handled the queued click before the table is read
        // again.
        edt(() -> null);
        assertTrue(filas().startsWith("V2 "));
        // After assignment V1 holds employee 1 and state 1, the same values compra writes for a
        // vehicle saved with a driver.
        assertEquals("1 1", valor("select dc_empleado || ' ' || dc_estado from detalle_compra where dc_chasis = 'V1'"));
    }

    @Test
    public void pagaProveedor() throws Exception {
        compra(1, null, 0, "V1", "V2");
        // V3 is stored with pagado 1, and only the two unpaid vehicles of purchase 1 are expected.
        compra(2, null, 1, "V3");
        abrir();
        abrirListado("PAGOS");
        assertEquals("AUTOS DEL SUR SA 001-1 01/12/2026 V1 10.000,00 3.000,00 7.000,00;"
                + "AUTOS DEL SUR SA 001-1 01/12/2026 V2 10.000,00 3.000,00 7.000,00;", filas());
        JLabel total = campo(listado, "txtTotal");
        // Each row's balance is price 10.000 minus delivery 3.000, which gives 7.000; two rows
        // give 14.000,00.
        assertEquals("SALDO TOTAL: 14.000,00", total.getText());
        seleccionar(listado.tabla, 0);
        clic(listado, "PAGAR");
        // Answering NO must leave both rows in place.
        assertEquals("¿Confirmar el pago del vehiculo V1?", aviso(false));
        assertEquals(2, listado.tabla.getRowCount());
        clic(listado, "PAGAR");
        aviso(true);
        edt(() -> null);
        assertTrue(filas().contains(" V2 ") && !filas().contains(" V1 "));
        // Once V1 is paid only V2's 7.000,00 is left in the total.
        assertEquals("SALDO TOTAL: 7.000,00", total.getText());
        assertEquals("1", valor("select dc_pagado from detalle_compra where dc_chasis = 'V1'"));
    }

    @Test
    public void ingresaAStock() throws Exception {
        compra(1, null, 0, "V1");
        compra(2, 1, 0, "V2");
        abrir();
        abrirListado("INGRESAR");
        // V1 was saved without a driver, so its driver cell is empty and two spaces stand between
        // the model and the location.
        assertEquals("V1 MARCA A MODELO A  UBICACION_COMPRA A;V2 MARCA A MODELO A JUAN PEREZ UBICACION_COMPRA A;", filas());
        seleccionar(listado.tabla, 0);
        clic(listado, "INGRESAR");
        assertEquals("¿Ingresar a stock el vehiculo V1?", aviso(true));
        edt(() -> null);
        assertTrue(filas().startsWith("V2 ") && !filas().contains("V1"));
        // Stock entry moves V1 to state 2.
        assertEquals("2", valor("select dc_estado from detalle_compra where dc_chasis = 'V1'"));
        listado.dispose();
        abrirListado("ASIGNACION");
        // A vehicle at state 2 no longer shows in the assignment listing, even though it has no
        // driver.
        assertEquals("", filas());
    }

    @Test
    public void sinElegirNoCambiaNada() throws Exception {
        compra(1, null, 0, "V1");
        abrir();
        // Each pair holds the form button that opens a listing and the action button inside that
        // listing.
        String[][] listados = {{"ASIGNACION", "ASIGNAR"}, {"PAGOS", "PAGAR"}, {"INGRESAR", "INGRESAR"}};
        for (String[] l : listados) {
            abrirListado(l[0]);
            clic(listado, l[1]);
            // With no row selected, each of the three actions only shows a message.
            assertEquals("SELECCIONE UN VEHICULO", mensaje());
            listado.dispose();
        }
        abrirListado("ASIGNACION");
        seleccionar(listado.tabla, 0);
        clic(listado, "ASIGNAR");
        assertEquals("SELECCIONE CHOFER", mensaje());
        // coalesce maps a null employee to 0, so this text means nothing was assigned, moved or
        // paid.
        assertEquals("0 0 0", valor("select coalesce(dc_empleado, 0) || ' ' || dc_estado || ' ' || dc_pagado from detalle_compra"));
    }
}
