/*
 * Runs a supplier query through DAOProveedors every time the search text changes and rebuilds the
 * grid from the result, so lista and the rows stay index-aligned. A double-click or Enter on a row
 * calls elegir. elegir passes the row's code and name back to CompraVehiculo when origen is 2,
 * then closes the dialog. The search matches part of the name and ignores case: "norte" finds
 * IMPORTADORA NORTE, and "r" finds both seeded suppliers.
 */
package formularios.CompraVehiculo;

import Controler.DAOProveedors;
import Model.ProveedorsVO;
import Util.TableModel;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Supplier search: typing narrows the list to the names that contain the text; a double-click or
 * Enter hands the chosen supplier to the form that opened it (origen 2: the purchase form).
 */
public class FormBuscadorProveedor extends javax.swing.JDialog {

    /**
     * Identifies the caller. Only 2 sends the choice on; any other value just closes the dialog on
     * a choice.
     */
    private final int origen;
    private final JTextField txtBuscar = new JTextField();
    private final TableModel modelo = new TableModel();
    private final JTable tabla = new JTable(modelo);
    /**
     * Starts empty, so a failed first query leaves an empty grid rather than a null list.
     */
    private List<ProveedorsVO> lista = new ArrayList<>();

    public FormBuscadorProveedor(Frame parent, boolean modal, int origen) {
        super(parent, modal);
        this.origen = origen;
        setTitle("BUSCAR PROVEEDOR");
        getContentPane().setLayout(new AbsoluteLayout());
        modelo.setColumnIdentifiers(new String[]{"CODIGO", "NOMBRE"});
        // All three document events re-run the query. Every typed or deleted character therefore
        // filters again against the database.
        txtBuscar.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                filtrar();
            }

            public void removeUpdate(DocumentEvent e) {
                filtrar();
            }

            public void changedUpdate(DocumentEvent e) {
                filtrar();
            }
        });
        tabla.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    elegir();
                }
            }
        });
        tabla.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consuming Enter stops the table's own Enter key binding from running. That
                    // binding moves the selection to the next row before elegir could read it.
                    evt.consume();
                    elegir();
                }
            }
        });
        getContentPane().add(new JLabel("NOMBRE:"), new AbsoluteConstraints(10, 12, 70, 20));
        getContentPane().add(txtBuscar, new AbsoluteConstraints(85, 10, 355, 25));
        getContentPane().add(new JScrollPane(tabla), new AbsoluteConstraints(10, 45, 430, 260));
        setSize(465, 350);
        setLocationRelativeTo(parent);
        // Fills the grid when the dialog opens, using the empty search text.
        filtrar();
    }

    private void filtrar() {
        modelo.setRowCount(0);
        try {
            // If the query fails, the message is shown and lista keeps its previous contents.
            // Since the rows were already cleared, the loop below shows the previous results
            // again.
            lista = DAOProveedors.listar(txtBuscar.getText().trim());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
        for (ProveedorsVO p : lista) {
            modelo.addRow(new Object[]{p.getId(), p.getNombre()});
        }
    }

    private void elegir() {
        int fila = tabla.getSelectedRow();
        // With no row selected, the dialog stays open and nothing is passed.
        if (fila > -1) {
            if (origen == 2) {
                // Calls CompraVehiculo statically. In the purchase form this fills the supplier
                // code field (e.g. 2) and the name field (IMPORTADORA NORTE).
                CompraVehiculo.pasarID(lista.get(fila).getId(), lista.get(fila).getNombre());
            }
            dispose();
        }
    }
}
