/*
 * Opens the catalog maintenance dialog on table modelo, titled MODELOS.
 */
package View;

import java.awt.Window;

public class ABMModelo extends ABMCatalogo {

    public ABMModelo(Window parent, boolean modal) {
        super(parent, modal, "MODELOS", "modelo");
    }
}
