package Controler;

import Model.EmpleadoVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Employees, read on the caller's connection, which is left open.
 */
public class DAOEmpleado {

    /** The employees whose cargo is in cargos, an SQL array such as "array[13]" that the caller writes. */
    public static List<EmpleadoVO> listaEmplXCargo(Connection con, String cargos) throws Exception {
        List<EmpleadoVO> lista = new ArrayList<>();
        // cargos is pasted into the SQL text, so it must be a valid array expression; any()
        // matches a cargo equal to one of its elements.
        try (PreparedStatement ps = con.prepareStatement(
                "select emp_codigo, emp_nombre from empleado where emp_cargo = any(" + cargos + ") order by emp_nombre");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                lista.add(DAOCatalogo.vo(new EmpleadoVO(), rs.getInt(1), rs.getString(2)));
            }
        }
        return lista;
    }
}
