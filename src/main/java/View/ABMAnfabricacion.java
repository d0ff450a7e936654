/*
 * Opens the catalog maintenance dialog on table an_fabricacion, titled AÑOS DE FABRICACION.
 */
package View;

import java.awt.Window;

public class ABMAnfabricacion extends ABMCatalogo {

    public ABMAnfabricacion(Window parent, boolean modal) {
        super(parent, modal, "AÑOS DE FABRICACION", "an_fabricacion");
    }
}
