/*
 * Opens the catalog maintenance dialog on table procedencia, titled PROCEDENCIAS.
 */
package View;

import java.awt.Window;

public class AbmProcedencia extends ABMCatalogo {

    public AbmProcedencia(Window parent, boolean modal) {
        super(parent, modal, "PROCEDENCIAS", "procedencia");
    }
}
