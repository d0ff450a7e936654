/*
 * Lists vehicles whose detail has dc_estado 0 or 1, showing driver and location. After a yes/no
 * confirmation it calls DAODetalleCompra.ingresarStock on the chosen one.
 */
package formularios.CompraVehiculo;

import Controler.DAODetalleCompra;
import Model.DetalleCompraVO;
import java.awt.Frame;
import java.sql.Connection;

/** The saved vehicles not yet in stock (estado 0 or 1); entering one saves estado 2. */
public class FormListadoInsertarStock extends FormListadoVehiculos {

    public FormListadoInsertarStock(Frame parent, boolean modal) {
        super(parent, modal, "INGRESAR A STOCK", "INGRESAR", "d.dc_estado in (0, 1)",
                "CHASIS", "MARCA", "MODELO", "CHOFER", "UBICACION");
        // Loads once the base constructor has built the table.
        cargar();
    }

    @Override
    Object[] fila(DetalleCompraVO det) {
        return new Object[]{det.getChasis(), det.getMarca(), det.getModelo(), det.getEmpleado(), det.getUbicacion()};
    }

    @Override
    boolean confirmar(DetalleCompraVO det) {
        // Returns false when the user declines, so accion neither runs ejecutar nor reloads.
        return preguntar("¿Ingresar a stock el vehiculo " + det.getChasis() + "?");
    }

    @Override
    void ejecutar(Connection con, DetalleCompraVO det) throws Exception {
        DAODetalleCompra.ingresarStock(con, det.getCodigo());
    }
}
