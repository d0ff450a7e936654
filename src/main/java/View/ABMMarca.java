/*
 * Opens the catalog maintenance dialog on table marca, titled MARCAS.
 */
package View;

import java.awt.Window;

public class ABMMarca extends ABMCatalogo {

    public ABMMarca(Window parent, boolean modal) {
        super(parent, modal, "MARCAS", "marca");
    }
}
