/*
 * Opens the catalog maintenance dialog on table color, titled COLORES.
 */
package View;

import java.awt.Window;

public class ABMColor extends ABMCatalogo {

    public ABMColor(Window parent, boolean modal) {
        super(parent, modal, "COLORES", "color");
    }
}
