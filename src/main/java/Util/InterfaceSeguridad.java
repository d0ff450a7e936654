package Util;

import Model.UsuarioVO;

/** A form that is handed the user who opens it. */
public interface InterfaceSeguridad {

    /**
     * Receives the opening user's code, a login flag and the user object.
     */
    void Login(int codigoUsuario, boolean login, UsuarioVO usuarioLogueado);
}
