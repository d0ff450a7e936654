/*
 * Catalog maintenance on table ubicacion_compra that also receives the logged-in user's code
 * through the InterfaceSeguridad callback.
 */
package formularios.CompraVehiculo;

import Model.UsuarioVO;
import Util.InterfaceSeguridad;
import View.ABMCatalogo;
import java.awt.Frame;

/** Maintenance of the purchase locations. */
public class FormAdministrarUbicacionCompra extends ABMCatalogo implements InterfaceSeguridad {

    private int usuario;

    public FormAdministrarUbicacionCompra(Frame parent, boolean modal) {
        super(parent, modal, "UBICACIONES DE COMPRA", "ubicacion_compra");
    }

    @Override
    public void Login(int codigoUsuario, boolean login, UsuarioVO usuarioLogueado) {
        // Only the user code is kept; the login flag and the user object are ignored.
        usuario = codigoUsuario;
    }
}
