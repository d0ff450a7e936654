/*
 * Looks up suppliers by code or by part of the name. Each lookup opens its own connection and goes
 * through consultar with one condition and one bound value, giving suppliers sorted by name.
 */
package Controler;

import Model.ProveedorsVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import jdbc.CadConexion;

public class DAOProveedors {

    /** The supplier with that code; there being none is an error. */
    public static ProveedorsVO buscaProveedors(int codigo) throws Exception {
        // Takes the first of the name-sorted list, so a code is expected to match one row.
        List<ProveedorsVO> lista = consultar("prov_codigo = ?", codigo);
        if (lista.isEmpty()) {
            throw new Exception("NO EXISTE EL PROVEEDOR " + codigo);
        }
        return lista.get(0);
    }

    /** The suppliers whose name contains the text, whatever its case. */
    public static List<ProveedorsVO> listar(String nombre) throws Exception {
        // strpos above 0 means the text occurs anywhere in the name: "ford" matches "AUTOS FORD
        // SA", because both sides are upper-cased first.
        return consultar("strpos(upper(prov_nombre), upper(?)) > 0", nombre);
    }

    /**
     * condicion is pasted into the where clause, and valor binds to its single placeholder.
     */
    private static List<ProveedorsVO> consultar(String condicion, Object valor) throws Exception {
        List<ProveedorsVO> lista = new ArrayList<>();
        try (Connection con = CadConexion.abrir();
                PreparedStatement ps = CadConexion.preparar(con,
                        "select prov_codigo, prov_nombre from proveedor where " + condicion + " order by prov_nombre", valor);
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                ProveedorsVO p = new ProveedorsVO();
                p.setId(rs.getInt(1));
                p.setNombre(rs.getString(2));
                lista.add(p);
            }
        }
        return lista;
    }
}
