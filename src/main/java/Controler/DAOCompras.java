/*
 * Reads and writes purchase headers of the compras table. siguienteId gives the next free number.
 * insert and modify send the same value array, whose order matches both statements. buscaCompras
 * reads one header joined with its supplier and location, then fills its vehicles through
 * DAODetalleCompra.listar on the same connection. That connection therefore sees rows the caller
 * has written but not yet committed.
 */
package Controler;

import Model.ComprasVO;
import Model.ProveedorsVO;
import Model.Ubicacion_compraVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import jdbc.CadConexion;

/** The purchase headers; every call runs on the caller's connection, inside its transaction. */
public class DAOCompras {

    /**
     * Returns one above the highest com_codigo: a highest code of 41 gives 42, and an empty table
     * gives a null max, which coalesce turns into 0, so 1.
     */
    public static int siguienteId(Connection con) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("select coalesce(max(com_codigo), 0) + 1 from compras");
                ResultSet rs = ps.executeQuery()) {
            // An aggregate without group by returns exactly one row even on an empty table, so the
            // result of next needs no check.
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * com_codigo is the last column so the same valores array, whose last element is the code,
     * fits this insert and the where clause of modify. fecha and fechaCarga must be DD/MM/YYYY
     * text, and hora is text the database casts to time.
     */
    public static void insert(Connection con, ComprasVO c) throws SQLException {
        CadConexion.ejecutar(con, "insert into compras (com_proveedor, com_comprobante, com_fecha, com_hora, com_fecha_carga,"
                + " com_moneda, com_usuario, com_maquina, com_items, com_total, com_obs, com_estado, com_ubicacion, com_codigo)"
                + " values (?, ?, to_date(?, 'DD/MM/YYYY'), cast(? as time), to_date(?, 'DD/MM/YYYY'), ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                valores(c));
    }

    /**
     * Overwrites every column but com_codigo, which only selects the row to change.
     */
    public static void modify(Connection con, ComprasVO c) throws SQLException {
        CadConexion.ejecutar(con, "update compras set com_proveedor = ?, com_comprobante = ?, com_fecha = to_date(?, 'DD/MM/YYYY'),"
                + " com_hora = cast(? as time), com_fecha_carga = to_date(?, 'DD/MM/YYYY'), com_moneda = ?, com_usuario = ?,"
                + " com_maquina = ?, com_items = ?, com_total = ?, com_obs = ?, com_estado = ?, com_ubicacion = ?"
                + " where com_codigo = ?", valores(c));
    }

    /**
     * The order must match the placeholders of both insert and modify. proveedor, usuario and
     * ubicacion must be set, since their codes are read through them and a null throws
     * NullPointerException.
     */
    private static Object[] valores(ComprasVO c) {
        return new Object[]{c.getProveedor().getId(), c.getComprobante(), c.getFecha(), c.getHora(), c.getFechaCarga(),
            c.getMoneda(), c.getUsuario().getCodigo(), c.getMaquina(), c.getItems(), c.getTotal(), c.getObs(),
            c.getEstado(), c.getUbicacion().getCodigo(), c.getCodigo()};
    }

    /** Purchase numero with its supplier's name, its location and its vehicles in contenido. */
    public static ComprasVO buscaCompras(Connection con, int numero) throws Exception {
        ComprasVO c = new ComprasVO();
        // The supplier is an inner join, so a purchase whose supplier row is gone reads as not
        // existing. The location is a left join, so a missing location reads as code 0 with a null
        // description.
        try (PreparedStatement ps = CadConexion.preparar(con, "select c.com_proveedor, p.prov_nombre, c.com_comprobante,"
                + " to_char(c.com_fecha, 'DD/MM/YYYY'), c.com_moneda, c.com_items, c.com_total, c.com_ubicacion, u.descripcion"
                + " from compras c join proveedor p on p.prov_codigo = c.com_proveedor"
                + " left join ubicacion_compra u on u.codigo = c.com_ubicacion where c.com_codigo = ?", numero);
                ResultSet rs = ps.executeQuery()) {
            // No row means no purchase with that number, or none with an existing supplier.
            if (!rs.next()) {
                throw new Exception("NO EXISTE LA COMPRA Nº " + numero);
            }
            c.setCodigo(numero);
            c.setProveedor(new ProveedorsVO());
            c.getProveedor().setId(rs.getInt(1));
            c.getProveedor().setNombre(rs.getString(2));
            c.setComprobante(rs.getString(3));
            // to_char returns the date in the same DD/MM/YYYY text that insert takes.
            c.setFecha(rs.getString(4));
            c.setMoneda(rs.getInt(5));
            c.setItems(rs.getInt(6));
            c.setTotal(rs.getDouble(7));
            c.setUbicacion(DAOCatalogo.vo(new Ubicacion_compraVO(), rs.getInt(8), rs.getString(9)));
        }
        // Runs after the header's result set has closed. It replaces contenido with every vehicle
        // whose dc_compra is this number, in dc_codigo order.
        c.setContenido(DAODetalleCompra.listar(con, "d.dc_compra = ?", numero));
        return c;
    }
}
