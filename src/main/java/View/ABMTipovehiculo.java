/*
 * Opens the catalog maintenance dialog on table tipo_vehiculo, titled TIPOS DE VEHICULO.
 */
package View;

import java.awt.Window;

public class ABMTipovehiculo extends ABMCatalogo {

    public ABMTipovehiculo(Window parent, boolean modal) {
        super(parent, modal, "TIPOS DE VEHICULO", "tipo_vehiculo");
    }
}
