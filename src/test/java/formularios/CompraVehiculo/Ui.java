/*
 * Base class of the form tests. Before each test it empties the purchase tables and seeds two
 * suppliers, two employees and two entries for each catalog, and after each test it disposes every
 * window. compra stores purchases through the DAOs, and abrir starts the program. edt and hacer
 * block until the event thread has run their work. clic, tecla, evento and salirDe queue theirs
 * with luego and return at once, so a modal dialog they open does not block the test thread;
 * mensaje and aviso then find and answer it by polling with esperar. Components are found by
 * walking the window tree or read from private fields by reflection.
 */
package formularios.CompraVehiculo;

import static org.junit.Assert.fail;

import Controler.DAOCompras;
import Controler.DAODetalleCompra;
import Model.*;
import Util.DialogoAviso;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import jdbc.CadConexion;
import org.junit.After;
import org.junit.Before;

/**
 * What the tests share: a test database emptied and filled before each test, the purchase form
 * started from its main, and a user's hands on the screen: buttons clicked, keys sent, and the
 * modal questions and messages answered from the test thread while the form waits on them.
 */
public abstract class Ui {

    /**
     * Set by abrir; null before it, and any helper given form needs it.
     */
    CompraVehiculo form;

    @Before
    public void datos() throws Exception {
        // restart identity resets the sequences, so in every test the first seeded supplier,
        // employee and catalog entry get code 1, which compra and the tests rely on.
        sql("truncate detalle_compra, compras, proveedor, empleado, marca, modelo, an_fabricacion, color,"
                + " tipo_vehiculo, procedencia, importador, ubicacion_compra restart identity cascade");
        sql("insert into proveedor (prov_nombre) values ('AUTOS DEL SUR SA'), ('IMPORTADORA NORTE')");
        sql("insert into empleado (emp_nombre, emp_cargo) values ('JUAN PEREZ', 13), ('ANA GOMEZ', 2)");
        for (String t : new String[]{"marca", "modelo", "an_fabricacion", "color", "tipo_vehiculo", "procedencia", "importador", "ubicacion_compra"}) {
            // Entries are named after their table in upper case, as MARCA A and MARCA B, and these
            // names appear in the listings' text.
            sql("insert into " + t + " (descripcion) values ('" + t.toUpperCase() + " A'), ('" + t.toUpperCase() + " B')");
        }
    }

    @After
    public void cerrar() throws Exception {
        // Disposing on the event thread closes the form, the listings and any dialog left open, so
        // visible() finds no stale window in the next test.
        hacer(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static void sql(String sql, Object... valores) throws Exception {
        try (Connection con = CadConexion.abrir()) {
            CadConexion.ejecutar(con, sql, valores);
        }
    }

    /**
     * Returns the first column of the first row as text, or null when the query returns no rows.
     */
    static String valor(String sql, Object... valores) throws Exception {
        try (Connection con = CadConexion.abrir(); PreparedStatement ps = CadConexion.preparar(con, sql, valores);
                ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Saves purchase codigo through the DAOs: one vehicle per chassis, of the first catalog entries. */
    static void compra(int codigo, Integer chofer, int pagado, String... chasis) throws Exception {
        ComprasVO c = new ComprasVO();
        c.setCodigo(codigo);
        c.setProveedor(new ProveedorsVO());
        c.getProveedor().setId(1);
        c.setComprobante("001-" + codigo);
        c.setFecha("01/12/2026");
        c.setHora("10:00:00");
        c.setFechaCarga("01/12/2026");
        c.setMoneda(2);
        c.setUsuario(new UsuarioVO());
        c.setItems(chasis.length);
        // The total is 10.000 per vehicle, the same price each detail gets below.
        c.setTotal(10000 * chasis.length);
        c.setUbicacion(uno(new Ubicacion_compraVO()));
        try (Connection con = CadConexion.abrir()) {
            DAOCompras.insert(con, c);
            for (String ch : chasis) {
                DetalleCompraVO d = new DetalleCompraVO();
                d.setCompra(c);
                d.setChasis(ch);
                d.setMarca(uno(new MarcasVO()));
                d.setModelo(uno(new ModeloVO()));
                d.setAnio(uno(new AnFabricacionVO()));
                d.setColor(uno(new ColorVO()));
                d.setTipo(uno(new TipoVehiculoVO()));
                d.setProcedencia(uno(new ProcedenciaVO()));
                d.setImportador(uno(new ImportadorVO()));
                d.setUbicacion(c.getUbicacion());
                d.setPrecioCompra(10000);
                d.setEntrega(3000);
                d.setDc_carroceria(1);
                d.setEmpleado(new EmpleadoVO());
                // With no driver the employee code and the state are both 0; with a driver the
                // state is 1.
                d.getEmpleado().setCodigo(chofer == null ? 0 : chofer);
                d.setEstado(chofer == null ? 0 : 1);
                d.setPagado(pagado);
                DAODetalleCompra.insert(con, d);
            }
        }
    }

    /**
     * Code 1 is the first seeded entry of each catalog, thanks to the identity restart in datos.
     */
    private static <T extends CatalogoVO> T uno(T vo) {
        vo.setCodigo(1);
        return vo;
    }

    /** Starts the program as its main does and waits for the purchase form on screen. */
    CompraVehiculo abrir() {
        CompraVehiculo.main(new String[0]);
        return form = esperar(() -> visible(CompraVehiculo.class));
    }

    /** Fills the vehicle fields with the first catalog entries, the driver or none, and adds it. */
    void agregar(String chasis, boolean chofer, String precio, String porcentaje) throws Exception {
        // These two are private fields, read by reflection; the other inputs are static fields of
        // the form.
        JTextField pct = campo(form, "txtporcentaje");
        JComboBox<?> ubicacion = campo(form, "comboUbicacion");
        // All fields are set in one event-thread task, before the driver is chosen and the click
        // is queued.
        hacer(() -> {
            CompraVehiculo.txtNumChasis.setText(chasis);
            for (JComboBox<?> c : new JComboBox<?>[]{CompraVehiculo.cmbMarca, CompraVehiculo.cmbModelo, CompraVehiculo.cmbAnfabricacion,
                CompraVehiculo.cmbColor, CompraVehiculo.cmbTipo, CompraVehiculo.cmbProcedencia, CompraVehiculo.cmbImportador, ubicacion}) {
                c.setSelectedIndex(1);
            }
            CompraVehiculo.txtCompra.setText(precio);
            pct.setText(porcentaje);
        });
        elegir(campo(form, "comboChoferes"), chofer ? "JUAN PEREZ" : "SELECCIONA");
        clic(form, "F1 AGREGAR");
        // Waits until the queued add has been handled.
        edt(() -> null);
    }

    static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        // invokeAndWait runs c after every event already queued, so even a call that does nothing
        // works as a barrier; checked exceptions are wrapped because the Runnable cannot throw
        // them.
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The AtomicReference carries the result from the event thread back to the caller.
        return r.get();
    }

    static void hacer(Runnable r) throws Exception {
        edt(() -> {
            r.run();
            return null;
        });
    }

    static void seleccionar(JTable t, int fila) throws Exception {
        hacer(() -> t.setRowSelectionInterval(fila, fila));
    }

    /** The table's rows as text: the cells of a row apart by spaces, each row closed by ';'. */
    static String filas(JTable t) throws Exception {
        return edt(() -> {
            StringBuilder s = new StringBuilder();
            for (int f = 0; f < t.getRowCount(); f++) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    // A row of two cells a and b gives "a b;", and an empty table gives "".
                    s.append(t.getValueAt(f, c)).append(c + 1 < t.getColumnCount() ? " " : ";");
                }
            }
            return s.toString();
        });
    }

    /** Runs on the event thread without waiting: what it opens may be a modal dialog. */
    static void luego(Runnable r) {
        // Returns at once, so the test thread stays free to answer the dialog.
        SwingUtilities.invokeLater(r);
    }

    static void clic(Container raiz, String texto) {
        // Takes the first button, in depth-first order, whose text contains texto; a match is
        // enough, so texto can be part of a longer label.
        AbstractButton b = buscar(raiz, AbstractButton.class, x -> x.getText() != null && x.getText().contains(texto));
        luego(b::doClick);
    }

    static void tecla(Component c, int codigo) {
        // Sends only KEY_PRESSED, with no modifiers and no character; no typed or released event
        // follows.
        luego(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED)));
    }

    static void evento(Component c, AWTEvent e) {
        luego(() -> c.dispatchEvent(e));
    }

    /** Focus leaves the field: its focus listeners hear it as they would from the keyboard. */
    static void salirDe(Component c) {
        FocusEvent e = new FocusEvent(c, FocusEvent.FOCUS_LOST);
        luego(() -> {
            for (FocusListener l : c.getFocusListeners()) {
                // The listeners are called directly, and the real focus does not move.
                l.focusLost(e);
            }
        });
    }

    static void elegir(JComboBox<?> combo, String texto) throws Exception {
        edt(() -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                // Items are compared by their text, and the first exact match wins.
                if (String.valueOf(combo.getItemAt(i)).equals(texto)) {
                    combo.setSelectedIndex(i);
                    return null;
                }
            }
            // This AssertionError is not caught by edt; invokeAndWait wraps it in
            // InvocationTargetException, and the test fails.
            throw new AssertionError(texto + " no esta en el combo");
        });
    }

    static List<String> items(JComboBox<?> c) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < c.getItemCount(); i++) {
            l.add(String.valueOf(c.getItemAt(i)));
        }
        return l;
    }

    /** Closes the message on screen and returns its text. */
    static String mensaje() throws Exception {
        JOptionPane p = esperar(() -> visible(JOptionPane.class));
        // Setting the pane's value closes the dialog that JOptionPane built around it.
        hacer(() -> p.setValue(JOptionPane.OK_OPTION));
        // Waits until the pane is gone, so the form's modal call has returned before the test goes
        // on.
        esperar(() -> p.isShowing() ? null : p);
        return String.valueOf(p.getMessage());
    }

    /** Answers the yes/no question on screen and returns it. */
    static String aviso(boolean si) throws Exception {
        DialogoAviso d = esperar(() -> visible(DialogoAviso.class));
        // The question is read from the dialog's first label before the answer closes it.
        String pregunta = buscar(d, JLabel.class, x -> true).getText();
        clic(d, si ? "SI" : "NO");
        esperar(() -> d.isShowing() ? null : d);
        return pregunta;
    }

    /** Whether no message or question is on screen once the event thread is idle. */
    static boolean sinDialogo() throws Exception {
        // Drains the event queue first, so a dialog that a queued click is about to open counts.
        edt(() -> null);
        return visible(JOptionPane.class) == null && visible(DialogoAviso.class) == null;
    }

    static <T> T visible(Class<T> c) {
        for (Window w : Window.getWindows()) {
            // Hidden and disposed windows are skipped, and the first match in the order of
            // getWindows is returned.
            if (w.isShowing()) {
                T t = buscar(w, c, x -> true);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static <T> T buscar(Component raiz, Class<T> c, java.util.function.Predicate<T> condicion) {
        // A pre-order walk: the root is tested before its children, and children in container
        // order.
        if (c.isInstance(raiz) && condicion.test(c.cast(raiz))) {
            return c.cast(raiz);
        }
        if (raiz instanceof Container) {
            for (Component hijo : ((Container) raiz).getComponents()) {
                T t = buscar(hijo, c, condicion);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static <T> T esperar(Supplier<T> s) {
        // Polls up to 200 times at 50 ms, about ten seconds, then fails the test.
        for (int i = 0; i < 200; i++) {
            T t = s.get();
            if (t != null) {
                return t;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("no aparecio a tiempo");
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object o, String nombre) throws Exception {
        // getDeclaredField looks only in the object's own class, not in its superclasses; the
        // unchecked cast means a wrong type shows up as a ClassCastException at the caller.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
