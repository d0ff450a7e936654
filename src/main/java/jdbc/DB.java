package jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A connection for one plain query at a time: conecta, executeSQLQuery, read resultset, desconecta. */
public class DB {

    /**
     * Belongs to the current connection. Read it before desconecta.
     */
    public static ResultSet resultset;
    private static Connection con;

    /**
     * Replaces the connection used by executeSQLQuery.
     */
    public static void conecta() throws SQLException {
        con = CadConexion.abrir();
    }

    public static void executeSQLQuery(String sql) throws SQLException {
        resultset = con.createStatement().executeQuery(sql);
    }

    public static void desconecta() {
        try {
            con.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
