/*
 * Lists vehicles whose detail has dc_estado 0 and fills a driver combo from DAOEmpleado. It hooks
 * into FormListadoVehiculos: fila gives the columns, confirmar requires a chosen employee, and
 * ejecutar calls DAODetalleCompra.asignarChofer on the connection that accion opens.
 */
package formularios.CompraVehiculo;

import Controler.DAODetalleCompra;
import Controler.DAOEmpleado;
import Model.DetalleCompraVO;
import Model.EmpleadoVO;
import java.awt.Frame;
import java.sql.Connection;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import jdbc.CadConexion;
import org.netbeans.lib.awtextra.AbsoluteConstraints;

/** The saved vehicles without a driver (estado 0); assigning one saves it with estado 1. */
public class FormListadoAsignarChoferes extends FormListadoVehiculos {

    private final JComboBox<Object> comboChoferes = new JComboBox<>();

    public FormListadoAsignarChoferes(Frame parent, boolean modal) {
        // The condition is a SQL fragment handed to DAODetalleCompra.listar.
        super(parent, modal, "ASIGNACION A CHOFERES", "ASIGNAR", "d.dc_estado = 0",
                "CHASIS", "MARCA", "MODELO", "PROVEEDOR", "COMPROBANTE");
        // The placeholder is a String. confirmar rejects it because it is not an EmpleadoVO.
        comboChoferes.addItem("SELECCIONA");
        // Uses its own connection, closed by try-with-resources. A failure only prints the trace,
        // and the combo is left with just the placeholder.
        try (Connection con = CadConexion.abrir()) {
            for (EmpleadoVO e : DAOEmpleado.listaEmplXCargo(con, "array[13]")) {
                comboChoferes.addItem(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        panel.add(new JLabel("CHOFER:"), new AbsoluteConstraints(10, 12, 70, 20));
        panel.add(comboChoferes, new AbsoluteConstraints(80, 10, 300, 25));
        // Loads only after the combo exists, as the base class requires of subclasses.
        cargar();
    }

    @Override
    Object[] fila(DetalleCompraVO det) {
        return new Object[]{det.getChasis(), det.getMarca(), det.getModelo(), det.getCompra().getProveedor().getNombre(),
            det.getCompra().getComprobante()};
    }

    @Override
    boolean confirmar(DetalleCompraVO det) throws Exception {
        if (!(comboChoferes.getSelectedItem() instanceof EmpleadoVO)) {
            throw new Exception("SELECCIONE CHOFER");
        }
        return true;
    }

    @Override
    void ejecutar(Connection con, DetalleCompraVO det) throws Exception {
        // The cast relies on confirmar having passed just before, inside accion.
        DAODetalleCompra.asignarChofer(con, det.getCodigo(), ((EmpleadoVO) comboChoferes.getSelectedItem()).getCodigo());
    }
}
