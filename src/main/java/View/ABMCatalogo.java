/*
 * Shows one table's entries in a grid and copies the selected row's description into the text
 * field. Adding, changing and deleting each go through DAOCatalogo with the table name given to
 * the constructor. After each success, cargar reloads the whole list, which keeps lista and the
 * grid rows in the same order. A selected row index can therefore be used directly as an index
 * into lista.
 */
package View;

import Controler.DAOCatalogo;
import Model.CatalogoVO;
import Util.DialogoAviso;
import Util.TableModel;
import java.awt.Window;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Maintenance of one catalog table (codigo, descripcion): lists its entries and adds, changes and
 * deletes them. Each catalog's dialog only names its title and table.
 */
public class ABMCatalogo extends javax.swing.JDialog {

    private final String nombreTabla;
    private final TableModel modelo = new TableModel();
    private final JTable grilla = new JTable(modelo);
    private final JTextField txtDescripcion = new JTextField();
    /**
     * Holds the entries in grid row order. cargar replaces it together with the rows, so a
     * selected row number is also its index here.
     */
    private List<CatalogoVO> lista;

    public ABMCatalogo(Window parent, boolean modal, String titulo, String nombreTabla) {
        // The boolean maps to the default modal type when true and to a modeless dialog when
        // false.
        super(parent, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
        this.nombreTabla = nombreTabla;
        setTitle(titulo);
        getContentPane().setLayout(new AbsoluteLayout());
        modelo.setColumnIdentifiers(new String[]{"CODIGO", "DESCRIPCION"});
        grilla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grilla.getSelectionModel().addListSelectionListener(e -> {
            // getSelectedRow is -1 when the selection is cleared, for example when cargar empties
            // the rows. In that case the field is left untouched.
            if (grilla.getSelectedRow() > -1) {
                txtDescripcion.setText(lista.get(grilla.getSelectedRow()).getDescripcion());
            }
        });
        JButton btnAgregar = new JButton("AGREGAR");
        JButton btnModificar = new JButton("MODIFICAR");
        JButton btnEliminar = new JButton("ELIMINAR");
        JButton btnSalir = new JButton("SALIR");
        btnAgregar.addActionListener(e -> guardar(false));
        btnModificar.addActionListener(e -> guardar(true));
        btnEliminar.addActionListener(e -> eliminar());
        btnSalir.addActionListener(e -> dispose());
        getContentPane().add(new JScrollPane(grilla), new AbsoluteConstraints(10, 10, 480, 250));
        getContentPane().add(new JLabel("DESCRIPCION:"), new AbsoluteConstraints(10, 272, 100, 20));
        getContentPane().add(txtDescripcion, new AbsoluteConstraints(110, 270, 380, 25));
        getContentPane().add(btnAgregar, new AbsoluteConstraints(10, 305, 115, 30));
        getContentPane().add(btnModificar, new AbsoluteConstraints(132, 305, 115, 30));
        getContentPane().add(btnEliminar, new AbsoluteConstraints(254, 305, 115, 30));
        getContentPane().add(btnSalir, new AbsoluteConstraints(376, 305, 114, 30));
        setSize(515, 385);
        setLocationRelativeTo(parent);
        // Loads the grid when the dialog opens. This runs last because nombreTabla must already be
        // set.
        cargar();
    }

    private void cargar() {
        // Clears the rows first. Otherwise every reload would add the whole list again below the
        // old rows.
        modelo.setRowCount(0);
        lista = DAOCatalogo.listar(nombreTabla, CatalogoVO::new);
        for (CatalogoVO c : lista) {
            modelo.addRow(new Object[]{c.getCodigo(), c.getDescripcion()});
        }
        // Empties the field after each reload, so the text just saved does not stay there for the
        // next action.
        txtDescripcion.setText("");
    }

    /** Adds the description as a new entry, or gives it to the chosen entry. */
    private void guardar(boolean modificar) {
        // Trimming makes a blank-only entry such as "   " count as empty, so it gets the INGRESE
        // LA DESCRIPCION message.
        String descripcion = txtDescripcion.getText().trim();
        int fila = grilla.getSelectedRow();
        try {
            // The empty check runs before the selection check. MODIFICAR with no text therefore
            // reports the missing description even when a row is selected.
            if (descripcion.isEmpty()) {
                throw new Exception("INGRESE LA DESCRIPCION");
            }
            // Adding ignores any selected row. Modifying needs one and takes its codigo from
            // lista.
            if (!modificar) {
                DAOCatalogo.insertar(nombreTabla, descripcion);
            } else if (fila > -1) {
                DAOCatalogo.modificar(nombreTabla, lista.get(fila).getCodigo(), descripcion);
            } else {
                throw new Exception("SELECCIONE UN REGISTRO");
            }
            // Reloads only after the DAO call returns. On any exception the message is shown and
            // the grid keeps its current rows.
            cargar();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void eliminar() {
        int fila = grilla.getSelectedRow();
        if (fila < 0) {
            JOptionPane.showMessageDialog(this, "SELECCIONE UN REGISTRO");
            return;
        }
        // Asks for confirmation with the entry's description. A return status of 1 means the user
        // accepted; anything else leaves the entry in place.
        DialogoAviso d = new DialogoAviso(this, true, "¿Desea eliminar " + lista.get(fila).getDescripcion() + "?");
        d.setVisible(true);
        if (d.getReturnStatus() == 1) {
            try {
                // If the delete fails, for example because a purchase still refers to the entry,
                // the reason is shown with a NO SE PUEDE ELIMINAR prefix and the list is not
                // reloaded.
                DAOCatalogo.eliminar(nombreTabla, lista.get(fila).getCodigo());
                cargar();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "NO SE PUEDE ELIMINAR: " + e.getMessage());
            }
        }
    }
}
