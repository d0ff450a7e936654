package Controler;

import Model.CatalogoVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import jdbc.CadConexion;

/**
 * The eight catalogs (brand, model, year, colour, vehicle type, origin, importer, purchase
 * location) are tables of the same shape, codigo and descripcion; this is the code they share.
 * Each call opens and closes its own connection.
 */
public class DAOCatalogo {

    /** The table's entries by description; a failed read is reported and gives what was read. */
    public static <T extends CatalogoVO> List<T> listar(String tabla, Supplier<T> nuevo) {
        // A table with no rows gives an empty list, never null.
        List<T> lista = new ArrayList<>();
        try (Connection con = CadConexion.abrir();
                PreparedStatement ps = con.prepareStatement("select codigo, descripcion from " + tabla + " order by descripcion");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                lista.add(vo(nuevo.get(), rs.getInt(1), rs.getString(2)));
            }
        } catch (Exception e) {
            // The error is only printed, so a caller cannot tell a failed read from a short or
            // empty table.
            e.printStackTrace();
        }
        return lista;
    }

    /** Fills an entry read from the database. */
    public static <T extends CatalogoVO> T vo(T vo, int codigo, String descripcion) {
        // Returns the object it was given, so one expression can create and fill an entry.
        vo.setCodigo(codigo);
        vo.setDescripcion(descripcion);
        return vo;
    }

    public static void insertar(String tabla, String descripcion) throws Exception {
        // codigo is not sent; the database has to assign it.
        ejecutar("insert into " + tabla + " (descripcion) values (?)", descripcion);
    }

    public static void modificar(String tabla, int codigo, String descripcion) throws Exception {
        ejecutar("update " + tabla + " set descripcion = ? where codigo = ?", descripcion, codigo);
    }

    public static void eliminar(String tabla, int codigo) throws Exception {
        ejecutar("delete from " + tabla + " where codigo = ?", codigo);
    }

    /**
     * Unlike the purchase DAOs, each write runs on its own connection, outside any caller's
     * transaction.
     */
    private static void ejecutar(String sql, Object... valores) throws Exception {
        try (Connection con = CadConexion.abrir()) {
            CadConexion.ejecutar(con, sql, valores);
        }
    }
}
