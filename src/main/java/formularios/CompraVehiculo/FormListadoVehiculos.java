/*
 * Loads the vehicle details that match condicion and shows one row per detail using the subclass's
 * fila. The action button runs accion. accion checks for a selection, asks the subclass through
 * confirmar, runs ejecutar on a fresh connection, then calls cargar. Because the detail's new
 * state no longer matches the condition, the handled vehicle drops out of the list. lista and the
 * table rows stay index-aligned because cargar rebuilds both.
 */
package formularios.CompraVehiculo;

import Controler.DAODetalleCompra;
import Model.DetalleCompraVO;
import Model.UsuarioVO;
import Util.DialogoAviso;
import Util.InterfaceSeguridad;
import Util.TableModel;
import java.awt.Frame;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import jdbc.CadConexion;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The list of saved vehicles that meet a condition, with one action on the chosen vehicle; the
 * driver-assignment, supplier-payment and stock-entry dialogs name the condition, the columns
 * and the action. A subclass calls cargar() at the end of its constructor.
 */
abstract class FormListadoVehiculos extends javax.swing.JDialog implements InterfaceSeguridad {

    int usuario;
    /**
     * Subclasses add their own controls to this absolute-layout panel, such as the driver combo or
     * the balance label.
     */
    final JPanel panel = new JPanel(new AbsoluteLayout());
    final TableModel modelo = new TableModel();
    final JTable tabla = new JTable(modelo);
    /**
     * Same order as the table rows. It starts empty so that a failed first load shows no rows
     * instead of failing on null.
     */
    List<DetalleCompraVO> lista = new ArrayList<>();
    private final String condicion;

    /**
     * The constructor does not load anything. A subclass must call cargar at the end of its own
     * constructor, because fila and overridden cargar methods use subclass fields that are still
     * null while this constructor runs.
     */
    FormListadoVehiculos(Frame parent, boolean modal, String titulo, String accion, String condicion, String... columnas) {
        super(parent, modal);
        this.condicion = condicion;
        setTitle(titulo);
        modelo.setColumnIdentifiers(columnas);
        tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JButton btnAccion = new JButton(accion);
        JButton btnSalir = new JButton("SALIR");
        btnAccion.addActionListener(e -> accion());
        btnSalir.addActionListener(e -> dispose());
        panel.add(new JScrollPane(tabla), new AbsoluteConstraints(10, 45, 760, 300));
        panel.add(btnAccion, new AbsoluteConstraints(480, 355, 140, 35));
        panel.add(btnSalir, new AbsoluteConstraints(630, 355, 140, 35));
        getContentPane().add(panel);
        setSize(800, 440);
    }

    @Override
    public void Login(int codigoUsuario, boolean login, UsuarioVO usuarioLogueado) {
        usuario = codigoUsuario;
    }

    /** The cells shown for one vehicle. */
    abstract Object[] fila(DetalleCompraVO det);

    /** Asks or checks what the action needs; false when the user declines. */
    abstract boolean confirmar(DetalleCompraVO det) throws Exception;

    /**
     * Applies the action to one detail on the connection that accion opens and closes.
     */
    abstract void ejecutar(Connection con, DetalleCompraVO det) throws Exception;

    void cargar() {
        modelo.setRowCount(0);
        try (Connection con = CadConexion.abrir()) {
            // On failure the message is shown and the previous lista stays. Since the rows were
            // cleared, the old rows are redrawn.
            lista = DAODetalleCompra.listar(con, condicion);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
        for (DetalleCompraVO det : lista) {
            modelo.addRow(fila(det));
        }
    }

    boolean preguntar(String pregunta) {
        DialogoAviso d = new DialogoAviso(this, true, pregunta);
        d.setVisible(true);
        // DialogoAviso reports 1 when the user accepts. Any other status counts as a refusal.
        return d.getReturnStatus() == 1;
    }

    private void accion() {
        int fila = tabla.getSelectedRow();
        try {
            if (fila < 0) {
                throw new Exception("SELECCIONE UN VEHICULO");
            }
            // confirmar may also throw, for example SELECCIONE CHOFER. The catch below shows that
            // message, just like a missing selection.
            if (confirmar(lista.get(fila))) {
                // The connection is closed before cargar opens its own. If ejecutar throws, the
                // reload is skipped.
                try (Connection con = CadConexion.abrir()) {
                    ejecutar(con, lista.get(fila));
                }
                cargar();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
