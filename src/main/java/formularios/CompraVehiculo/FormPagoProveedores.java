/*
 * Lists details with dc_pagado 0, showing price, down payment and balance per vehicle. After each
 * load it sums the balances into a label. Paying asks for confirmation and calls
 * DAODetalleCompra.pagar, and the reload then drops the paid vehicle and lowers the total.
 */
package formularios.CompraVehiculo;

import Controler.DAODetalleCompra;
import Model.DetalleCompraVO;
import java.awt.Frame;
import java.sql.Connection;
import javax.swing.JLabel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;

/** The vehicles bought on credit and not paid (pagado 0), with their balance; paying saves pagado 1. */
public class FormPagoProveedores extends FormListadoVehiculos {

    private final JLabel txtTotal = new JLabel();

    public FormPagoProveedores(Frame parent, boolean modal) {
        super(parent, modal, "PAGOS PROVEEDORES", "PAGAR", "d.dc_pagado = 0",
                "PROVEEDOR", "COMPROBANTE", "FECHA", "CHASIS", "PRECIO", "ENTREGA", "SALDO");
        panel.add(txtTotal, new AbsoluteConstraints(10, 355, 400, 35));
        cargar();
    }

    @Override
    void cargar() {
        // The base load runs first so the total is computed from the fresh lista. If the query
        // fails, the total comes from the previous list.
        super.cargar();
        double saldo = 0;
        for (DetalleCompraVO det : lista) {
            // Example: a vehicle at 10.000 with 3.000 paid down plus one at 5.000 with nothing
            // down gives a saldo of 7.000 + 5.000 = 12.000.
            saldo += det.getPrecioCompra() - det.getEntrega();
        }
        txtTotal.setText("SALDO TOTAL: " + CompraVehiculo.ut.cambDecimal(saldo));
    }

    @Override
    Object[] fila(DetalleCompraVO det) {
        // The last column repeats the per-vehicle balance, price minus entrega, formatted with
        // cambDecimal like the other amounts.
        return new Object[]{det.getCompra().getProveedor().getNombre(), det.getCompra().getComprobante(),
            det.getCompra().getFecha(), det.getChasis(), CompraVehiculo.ut.cambDecimal(det.getPrecioCompra()),
            CompraVehiculo.ut.cambDecimal(det.getEntrega()), CompraVehiculo.ut.cambDecimal(det.getPrecioCompra() - det.getEntrega())};
    }

    @Override
    boolean confirmar(DetalleCompraVO det) {
        return preguntar("¿Confirmar el pago del vehiculo " + det.getChasis() + "?");
    }

    @Override
    void ejecutar(Connection con, DetalleCompraVO det) throws Exception {
        DAODetalleCompra.pagar(con, det.getCodigo());
    }
}
