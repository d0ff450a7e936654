/*
 * Writes and reads the vehicle rows of detalle_compra. insert writes a new row, and
 * eliminarDetallePorNroCompra removes every row of one purchase. Three updates change one row by
 * its dc_codigo: asignarChofer sets the driver with estado 1, ingresarStock sets estado 2, and
 * pagar sets pagado 1. listar rebuilds each vehicle from one joined query, making its catalog
 * entries and driver with DAOCatalogo.vo and giving it a reduced purchase object.
 */
package Controler;

import Model.AnFabricacionVO;
import Model.ColorVO;
import Model.ComprasVO;
import Model.DetalleCompraVO;
import Model.EmpleadoVO;
import Model.ImportadorVO;
import Model.MarcasVO;
import Model.ModeloVO;
import Model.ProcedenciaVO;
import Model.ProveedorsVO;
import Model.TipoVehiculoVO;
import Model.Ubicacion_compraVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import jdbc.CadConexion;

/** The purchased vehicles; every call runs on the caller's connection. */
public class DAODetalleCompra {

    /**
     * compra must already carry its number, and every catalog field and empleado must be set,
     * since their codes are read through them. An employee code of 0 or less is written as null,
     * so a vehicle without a driver has no dc_empleado, which listar reads back as code 0 and an
     * empty name.
     */
    public static void insert(Connection con, DetalleCompraVO d) throws SQLException {
        CadConexion.ejecutar(con, "insert into detalle_compra (dc_compra, dc_chasis, dc_marca, dc_modelo, dc_anio, dc_color,"
                + " dc_tipo, dc_procedencia, dc_importador, dc_ubicacion, dc_obs, dc_precio_compra, dc_entrega, dc_carroceria,"
                + " dc_empleado, dc_estado, dc_pagado) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                d.getCompra().getCodigo(), d.getChasis(), d.getMarca().getCodigo(), d.getModelo().getCodigo(),
                d.getAnio().getCodigo(), d.getColor().getCodigo(), d.getTipo().getCodigo(), d.getProcedencia().getCodigo(),
                d.getImportador().getCodigo(), d.getUbicacion().getCodigo(), d.getObs(), d.getPrecioCompra(), d.getEntrega(),
                d.getDc_carroceria(), d.getEmpleado().getCodigo() > 0 ? d.getEmpleado().getCodigo() : null,
                d.getEstado(), d.getPagado());
    }

    public static void eliminarDetallePorNroCompra(Connection con, int compra) throws SQLException {
        // Deletes by dc_compra, so every vehicle of that purchase goes at once.
        CadConexion.ejecutar(con, "delete from detalle_compra where dc_compra = ?", compra);
    }

    /**
     * codigo is the vehicle's dc_codigo, not the purchase number. The driver and estado 1 are
     * written in one statement, so they change together.
     */
    public static void asignarChofer(Connection con, int codigo, int chofer) throws SQLException {
        CadConexion.ejecutar(con, "update detalle_compra set dc_empleado = ?, dc_estado = 1 where dc_codigo = ?", chofer, codigo);
    }

    public static void pagar(Connection con, int codigo) throws SQLException {
        // Only pagado changes, so the paid flag moves apart from estado.
        CadConexion.ejecutar(con, "update detalle_compra set dc_pagado = 1 where dc_codigo = ?", codigo);
    }

    public static void ingresarStock(Connection con, int codigo) throws SQLException {
        // Sets estado to 2 whatever its current value.
        CadConexion.ejecutar(con, "update detalle_compra set dc_estado = 2 where dc_codigo = ?", codigo);
    }

    /**
     * The vehicles that meet condicion, an SQL condition on detalle_compra d whose values are
     * given apart, each with its catalog entries, driver, and purchase (number, receipt, date,
     * supplier).
     */
    public static List<DetalleCompraVO> listar(Connection con, String condicion, Object... valores) throws SQLException {
        // condicion is pasted after the joins, so it must name columns through these aliases (d,
        // c, p, ma and so on). Its placeholders are the only ones in the query, so valores bind to
        // them in order. For example, buscaCompras passes "d.dc_compra = ?" with the purchase
        // number. The supplier and all eight catalogs are inner joins, so a vehicle whose catalog
        // row is missing is left out. Only the driver is a left join.
        List<DetalleCompraVO> lista = new ArrayList<>();
        try (PreparedStatement ps = CadConexion.preparar(con, "select d.dc_codigo, d.dc_chasis, d.dc_marca, ma.descripcion,"
                + " d.dc_modelo, mo.descripcion, d.dc_anio, an.descripcion, d.dc_color, co.descripcion, d.dc_tipo, ti.descripcion,"
                + " d.dc_procedencia, pr.descripcion, d.dc_importador, im.descripcion, d.dc_ubicacion, ub.descripcion, d.dc_obs,"
                + " d.dc_precio_compra, d.dc_entrega, d.dc_carroceria, d.dc_empleado, coalesce(e.emp_nombre, ''), d.dc_estado,"
                + " d.dc_pagado, c.com_codigo, c.com_comprobante, to_char(c.com_fecha, 'DD/MM/YYYY'), p.prov_codigo, p.prov_nombre"
                + " from detalle_compra d join compras c on c.com_codigo = d.dc_compra"
                + " join proveedor p on p.prov_codigo = c.com_proveedor join marca ma on ma.codigo = d.dc_marca"
                + " join modelo mo on mo.codigo = d.dc_modelo join an_fabricacion an on an.codigo = d.dc_anio"
                + " join color co on co.codigo = d.dc_color join tipo_vehiculo ti on ti.codigo = d.dc_tipo"
                + " join procedencia pr on pr.codigo = d.dc_procedencia join importador im on im.codigo = d.dc_importador"
                + " join ubicacion_compra ub on ub.codigo = d.dc_ubicacion left join empleado e on e.emp_codigo = d.dc_empleado"
                + " where " + condicion + " order by d.dc_codigo", valores);
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                DetalleCompraVO d = new DetalleCompraVO();
                // Each index follows the select list above, so adding or moving a selected column
                // means shifting every index after it.
                d.setCodigo(rs.getInt(1));
                d.setChasis(rs.getString(2));
                d.setMarca(DAOCatalogo.vo(new MarcasVO(), rs.getInt(3), rs.getString(4)));
                d.setModelo(DAOCatalogo.vo(new ModeloVO(), rs.getInt(5), rs.getString(6)));
                d.setAnio(DAOCatalogo.vo(new AnFabricacionVO(), rs.getInt(7), rs.getString(8)));
                d.setColor(DAOCatalogo.vo(new ColorVO(), rs.getInt(9), rs.getString(10)));
                d.setTipo(DAOCatalogo.vo(new TipoVehiculoVO(), rs.getInt(11), rs.getString(12)));
                d.setProcedencia(DAOCatalogo.vo(new ProcedenciaVO(), rs.getInt(13), rs.getString(14)));
                d.setImportador(DAOCatalogo.vo(new ImportadorVO(), rs.getInt(15), rs.getString(16)));
                d.setUbicacion(DAOCatalogo.vo(new Ubicacion_compraVO(), rs.getInt(17), rs.getString(18)));
                d.setObs(rs.getString(19));
                d.setPrecioCompra(rs.getDouble(20));
                d.setEntrega(rs.getDouble(21));
                d.setDc_carroceria(rs.getInt(22));
                // A null dc_empleado reads as code 0, since getInt returns 0 on null, and as an
                // empty name through coalesce.
                d.setEmpleado(DAOCatalogo.vo(new EmpleadoVO(), rs.getInt(23), rs.getString(24)));
                d.setEstado(rs.getInt(25));
                d.setPagado(rs.getInt(26));
                // Each vehicle gets its own ComprasVO, even when several share a purchase. It
                // holds only number, receipt, date and supplier, and the other header fields keep
                // their defaults.
                ComprasVO c = new ComprasVO();
                c.setCodigo(rs.getInt(27));
                c.setComprobante(rs.getString(28));
                c.setFecha(rs.getString(29));
                c.setProveedor(new ProveedorsVO());
                c.getProveedor().setId(rs.getInt(30));
                c.getProveedor().setNombre(rs.getString(31));
                d.setCompra(c);
                lista.add(d);
            }
        }
        // Empty when no row meets the condition.
        return lista;
    }
}
