/*
 * Holds a user reduced to the code DAOCompras writes as com_usuario.
 */
package Model;

public class UsuarioVO {

    private int codigo;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
}
