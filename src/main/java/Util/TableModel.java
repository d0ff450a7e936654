package Util;

import javax.swing.table.DefaultTableModel;

/** The grids' model: cells are shown, never edited in place. */
public class TableModel extends DefaultTableModel {

    @Override
    public boolean isCellEditable(int fila, int columna) {
        // Cells never open an editor on a click or a keystroke; grids change only through code.
        return false;
    }
}
