package jdbc;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The shared connection of a transaction (conectar ... close) and the settings read from
 * /conexion.properties. rollback and close report their errors instead of throwing them, because
 * the form calls them in catch and finally blocks.
 */
public class CadConexion {

    /**
     * Set only by conectar and null before it. autocommit and commit need conectar first.
     */
    private static Connection conn;

    /** Opens a new connection of its own, for callers that close it themselves. */
    public static Connection abrir() throws SQLException {
        Properties p = new Properties();
        // Read from the classpath on every call. A missing resource gives a null stream, and load
        // fails into the wrapped SQLException.
        try (InputStream in = CadConexion.class.getResourceAsStream("/conexion.properties")) {
            p.load(in);
        } catch (Exception e) {
            throw new SQLException("NO SE PUEDE LEER conexion.properties", e);
        }
        // Needs the keys url, usuario and clave.
        return DriverManager.getConnection(p.getProperty("url"), p.getProperty("usuario"), p.getProperty("clave"));
    }

    /** A statement on the given connection with its values set in order. */
    public static PreparedStatement preparar(Connection con, String sql, Object... valores) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < valores.length; i++) {
            // JDBC parameter indexes start at 1.
            ps.setObject(i + 1, valores[i]);
        }
        return ps;
    }

    /**
     * Returns the affected row count. The statement is closed, the connection stays open.
     */
    public static int ejecutar(Connection con, String sql, Object... valores) throws SQLException {
        try (PreparedStatement ps = preparar(con, sql, valores)) {
            return ps.executeUpdate();
        }
    }

    public static void conectar() throws SQLException {
        conn = abrir();
    }

    public static Connection getConn() {
        return conn;
    }

    public static void autocommit(boolean valor) throws SQLException {
        conn.setAutoCommit(valor);
    }

    public static void commit() throws SQLException {
        conn.commit();
    }

    /**
     * Reports instead of throwing, so a call from a catch block does not replace the error being
     * handled.
     */
    public static void rollback() {
        try {
            conn.rollback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when conectar was never called.
     */
    public static void close() {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
