/*
 * Opens the catalog maintenance dialog on table importador, titled IMPORTADORES.
 */
package View;

import java.awt.Window;

public class ABMImportador extends ABMCatalogo {

    public ABMImportador(Window parent, boolean modal) {
        super(parent, modal, "IMPORTADORES", "importador");
    }
}
