/*
 * Runs a dialog for entering a vehicle purchase: a header (supplier, voucher, condition, currency,
 * date, location) and a grid with one row per chassis. Column 0 of each row holds the
 * DetalleCompraVO that carries the real values; the other columns only display text. Key handlers
 * move focus along a fixed path through the fields. btnAgregar validates the vehicle fields, then
 * builds a row and adds or replaces it, and total() recomputes the labels after each grid change.
 * Saving validates the header and then runs confirmarCompra on one CadConexion connection, which
 * either inserts a new purchase or rewrites one loaded through numOperacion.
 */
package formularios.CompraVehiculo;

import Controler.DAOAnFabricacion;
import Controler.DAOColor;
import Controler.DAOCompras;
import Controler.DAODetalleCompra;
import Controler.DAOEmpleado;
import Controler.DAOImportador;
import Controler.DAOMarca;
import Controler.DAOModelo;
import Controler.DAOProcedencia;
import Controler.DAOProveedors;
import Controler.DAOTipoVehiculo;
import Controler.DAOUbicacion_compra;

import Model.AnFabricacionVO;
import Model.ColorVO;
import Model.ComprasVO;
import Model.DetalleCompraVO;
import Model.EmpleadoVO;
import Model.ImportadorVO;
import Model.MarcasVO;
import Model.ModeloVO;
import Model.ProcedenciaVO;
import Model.ProveedorsVO;
import Model.TipoVehiculoVO;
import Model.Ubicacion_compraVO;
import Model.UsuarioVO;

import Util.DialogoAviso;
import Util.DialogoAvisoframe;
import Util.InterfaceOperacion;
import Util.InterfaceSeguridad;
import Util.JTextFieldHint;
import Util.RenderGenerico;
import Util.TableModel;
import Util.utGen;

import View.ABMAnfabricacion;
import View.ABMColor;
import View.ABMImportador;
import View.ABMMarca;
import View.ABMModelo;
import View.ABMTipovehiculo;
import View.AbmProcedencia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.text.ParseException;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jdbc.CadConexion;
import jdbc.DB;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * InterfaceSeguridad supplies the user code through Login. InterfaceOperacion lets a caller pass a
 * stored purchase number to numOperacion, which switches the dialog into editing that purchase
 * instead of creating a new one.
 */
public class CompraVehiculo extends javax.swing.JDialog implements InterfaceSeguridad, InterfaceOperacion {

    /**
     * Header object that is written on save. inicializarCabecera replaces it with a fresh
     * ComprasVO, and numOperacion replaces it with the loaded purchase. Its codigo decides the
     * path in confirmarCompra: above zero means update, otherwise insert.
     */
    private ComprasVO compra;
    /**
     * Set to true only by numOperacion after a stored purchase has been shown. The save and cancel
     * handlers copy it before inicializarTodo sets it back to false, then close the dialog if it
     * was set.
     */
    private boolean modificacion;

    /**
     * Writes the supplier code and name into the static text fields. Because those fields are
     * static, any code in the package can call this without a reference to the dialog. The text
     * lands in whichever instance ran initComponents last.
     */
    static void pasarID(int codigo, String detalle) {
        txtCodigo.setText(codigo + "");
        txtDetalle.setText(detalle);
    }

    /**
     * The order of these calls matters. initComponents creates the components. tabPopular binds
     * the shared model and its 14 columns before any row exists. The combos are then filled from
     * their DAOs. Finally inicializarTodo resets header, detail and grid, which also fetches the
     * next purchase id for txtId.
     */
    public CompraVehiculo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        tabPopular();
        addItemUbicacion();
        addItemMarca();
        addItemModelo();
        addItemAnfabricacion();
        addItemColor();
        addItemTipo();
        addItemProcedencia();
        addItemImportador();
        cargarChoferes();
        inicializarTodo();
        // The CREDITO entry is preselected in initComponents before the condition listener is
        // attached. jcbo_condicionActionPerformed therefore never runs for it, and this line gives
        // the percentage field the same 0 that handler would set.
        txtporcentaje.setText("0");

    }

    /**
     * Only the user code is kept, in the static usuario field. cargarCompra stamps it on the
     * header, and the stock, driver, location and supplier-payment dialogs receive it. The login
     * flag and the user object passed here are ignored.
     */
    @Override
    public void Login(int codigoUsuario, boolean login, UsuarioVO usuarioLogueado) {
        usuario = codigoUsuario;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        txtcambiarentrega = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();
        txtDetalle = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        txtComprobante = new JTextFieldHint(new JTextField(),"");
        jLabel16 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        // The date field is first set to null and only created further down, after its mask
        // formatter exists, because JFormattedTextField receives its formatter through the
        // constructor.
        txtFecha = null;
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtId = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtNumChasis = new JTextFieldHint(new JTextField(),"");
        jLabel7 = new javax.swing.JLabel();
        cmbMarca = new javax.swing.JComboBox<>();
        jLabel10 = new javax.swing.JLabel();
        cmbModelo = new javax.swing.JComboBox<>();
        jButton3 = new javax.swing.JButton();
        jLabel12 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cmbColor = new javax.swing.JComboBox<>();
        cmbAnfabricacion = new javax.swing.JComboBox<>();
        jButton8 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jLabel18 = new javax.swing.JLabel();
        jLabel44 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        cmbTipo = new javax.swing.JComboBox<>();
        cmbProcedencia = new javax.swing.JComboBox<>();
        cmbImportador = new javax.swing.JComboBox<>();
        txtCompra = new JTextFieldHint(new JTextField(),"US-dollar","");
        jButton7 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtObservacion = new javax.swing.JTextArea();
        jLabel13 = new javax.swing.JLabel();
        txtCompraTotal = new javax.swing.JLabel();
        btnAgregar = new javax.swing.JButton();
        jLabel14 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tabla = new javax.swing.JTable();
        jLabel15 = new javax.swing.JLabel();
        txtCantidadRegistros = new javax.swing.JLabel();
        btnQuitar = new javax.swing.JButton();
        btnGuardar = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        btnAsignarChofer = new javax.swing.JButton();
        comboChoferes = new javax.swing.JComboBox<>();
        jLabel17 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        comboUbicacion = new javax.swing.JComboBox<>();
        jButton2 = new javax.swing.JButton();
        btnpago_proveedor = new javax.swing.JButton();
        txtporcentaje = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        txttotalEntrega = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        txtsaldo = new javax.swing.JLabel();
        jcbo_condicion = new javax.swing.JComboBox<>();
        jLabel23 = new javax.swing.JLabel();
        btnIngresarStock = new javax.swing.JButton();
        jLabel22 = new javax.swing.JLabel();
        jCcarroceria = new javax.swing.JComboBox<>();

        txtcambiarentrega.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtcambiarentregaFocusLost(evt);
            }
        });
        txtcambiarentrega.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtcambiarentregaActionPerformed(evt);
            }
        });
        txtcambiarentrega.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtcambiarentregaKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtcambiarentregaKeyTyped(evt);
            }
        });

        // The window's close button does nothing here. Leaving goes through btnSalir and the
        // confirmation in salir(), or through save and cancel when an existing purchase was being
        // edited.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("COMPRA DE VEHICULO - EMPRESA EJEMPLO");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCodigo.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The supplier code starts at "0", the same value buscarProveedor writes whenever a code
        // cannot be resolved.
        txtCodigo.setText("0");
        txtCodigo.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodigoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodigoFocusLost(evt);
            }
        });
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 230, 25));

        // The supplier name is read-only. It is filled only by buscarProveedor, pasarID or
        // cargarInterfaz, so it always follows the code field rather than user typing.
        txtDetalle.setEditable(false);
        txtDetalle.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jPanel1.add(txtDetalle, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 41, 302, 25));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/search16.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(246, 10, 66, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setText("<html>NRO.<br>COMPROBANTE:</html>");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(318, 10, 190, 25));

        txtComprobante.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtComprobante.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtComprobante.setEnabled(true);
        txtComprobante.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtComprobanteFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtComprobanteFocusLost(evt);
            }
        });
        txtComprobante.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtComprobanteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtComprobanteKeyTyped(evt);
            }
        });
        jPanel1.add(txtComprobante, new org.netbeans.lib.awtextra.AbsoluteConstraints(318, 41, 190, 25));

        jLabel16.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel16.setText("<html>MONEDA DE<br>OPERACION:</html>");
        jPanel1.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(621, 10, 96, 25));

        cmbMoneda.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        // cargarCompra stores the currency as selected index plus one, so the entry order is the
        // stored code order: index 0 is code 1 and index 1 is code 2. cargarInterfaz reverses this
        // with code minus one.
        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1 - GUARANIES", "2 -  DOLARES" }));
        // This preselection runs before the item listener below is attached, so
        // cmbMonedaItemStateChanged does not fire for the starting selection.
        cmbMoneda.setSelectedIndex(1);
        cmbMoneda.setEnabled(true);
        cmbMoneda.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbMonedaItemStateChanged(evt);
            }
        });
        cmbMoneda.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cmbMonedaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                cmbMonedaFocusLost(evt);
            }
        });
        cmbMoneda.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cmbMonedaMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                cmbMonedaMouseEntered(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                cmbMonedaMousePressed(evt);
            }
        });
        cmbMoneda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMonedaActionPerformed(evt);
            }
        });
        cmbMoneda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbMonedaKeyPressed(evt);
            }
        });
        jPanel1.add(cmbMoneda, new org.netbeans.lib.awtextra.AbsoluteConstraints(621, 41, -1, 25));

        // The mask demands two digits, two digits and four digits separated by slashes. If the
        // MaskFormatter constructor throws a ParseException, it is ignored and mascara stays null
        // when the field is built.
        javax.swing.text.MaskFormatter mascara = null;
        try {
            mascara = new javax.swing.text.MaskFormatter("##/##/####");
        } catch (ParseException e1) {
        }
        txtFecha = new JFormattedTextField(mascara);
        // The date starts as ut.fechaActual(). inicializarCabecera writes the same value again on
        // each reset.
        txtFecha.setText(ut.fechaActual());
        txtFecha.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtFecha.setEnabled(true);
        txtFecha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtFechaActionPerformed(evt);
            }
        });
        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        jPanel1.add(txtFecha, new org.netbeans.lib.awtextra.AbsoluteConstraints(727, 41, 132, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel4.setText("<html>FECHA DE<br>OPERACION:</html>");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(727, 10, 132, 25));

        jLabel3.setBackground(new java.awt.Color(51, 204, 0));
        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("REG. Nº");
        jLabel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabel3.setOpaque(true);
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(869, 10, 121, 25));

        txtId.setBackground(new java.awt.Color(204, 204, 204));
        txtId.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtId.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtId.setBorder(new javax.swing.border.MatteBorder(null));
        txtId.setOpaque(true);
        txtId.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdKeyPressed(evt);
            }
        });
        jPanel1.add(txtId, new org.netbeans.lib.awtextra.AbsoluteConstraints(869, 35, 121, 30));

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel5.setText("VEHICULO ————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 76, 999, -1));

        jLabel6.setText("CHASIS:");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 96, 60, 20));

        txtNumChasis.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtNumChasis.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNumChasis.setEnabled(true);
        txtNumChasis.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumChasisFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNumChasisFocusLost(evt);
            }
        });
        txtNumChasis.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumChasisKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumChasisKeyTyped(evt);
            }
        });
        jPanel1.add(txtNumChasis, new org.netbeans.lib.awtextra.AbsoluteConstraints(76, 96, 223, -1));

        jLabel7.setText("MARCA:");
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 126, 60, 20));

        cmbMarca.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                cmbMarcaFocusLost(evt);
            }
        });
        cmbMarca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbMarcaKeyPressed(evt);
            }
        });
        jPanel1.add(cmbMarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(76, 126, 150, -1));

        jLabel10.setText("MODELO:");
        jPanel1.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 159, 60, 20));

        cmbModelo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                cmbModeloFocusLost(evt);
            }
        });
        cmbModelo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbModeloKeyPressed(evt);
            }
        });
        jPanel1.add(cmbModelo, new org.netbeans.lib.awtextra.AbsoluteConstraints(76, 159, 150, -1));

        jButton3.setText("...");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(232, 126, 30, -1));

        jLabel12.setText("AÑO:");
        jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 192, 60, 20));

        jLabel8.setText("COLOR:");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 225, 60, 20));

        cmbColor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cmbColorFocusGained(evt);
            }
        });
        cmbColor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbColorKeyPressed(evt);
            }
        });
        jPanel1.add(cmbColor, new org.netbeans.lib.awtextra.AbsoluteConstraints(76, 225, 150, -1));

        cmbAnfabricacion.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                cmbAnfabricacionFocusLost(evt);
            }
        });
        cmbAnfabricacion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbAnfabricacionKeyPressed(evt);
            }
        });
        jPanel1.add(cmbAnfabricacion, new org.netbeans.lib.awtextra.AbsoluteConstraints(76, 192, 150, -1));

        jButton8.setText("...");
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton8, new org.netbeans.lib.awtextra.AbsoluteConstraints(232, 192, 30, -1));

        jButton6.setText("...");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton6, new org.netbeans.lib.awtextra.AbsoluteConstraints(232, 159, 30, -1));

        jButton4.setText("...");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(232, 225, 30, -1));

        jLabel18.setText("PRE. COMPRA:");
        jPanel1.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 226, 100, 20));

        jLabel44.setText("IMPORTADOR:");
        jPanel1.add(jLabel44, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 192, 100, 20));

        jLabel9.setText("PROCEDENCIA:");
        jPanel1.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 159, 100, 20));

        jLabel11.setText("TIPO:");
        jPanel1.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 126, 100, 20));

        cmbTipo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbTipoKeyPressed(evt);
            }
        });
        jPanel1.add(cmbTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(424, 126, 148, -1));

        cmbProcedencia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbProcedenciaKeyPressed(evt);
            }
        });
        jPanel1.add(cmbProcedencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(424, 159, 148, -1));

        cmbImportador.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbImportadorActionPerformed(evt);
            }
        });
        cmbImportador.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbImportadorKeyPressed(evt);
            }
        });
        jPanel1.add(cmbImportador, new org.netbeans.lib.awtextra.AbsoluteConstraints(424, 192, 148, -1));

        txtCompra.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtCompra.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCompraFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCompraFocusLost(evt);
            }
        });
        txtCompra.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCompraKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCompraKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCompraKeyTyped(evt);
            }
        });
        jPanel1.add(txtCompra, new org.netbeans.lib.awtextra.AbsoluteConstraints(424, 226, 183, -1));

        jButton7.setText("...");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton7, new org.netbeans.lib.awtextra.AbsoluteConstraints(578, 126, 30, 20));

        jButton5.setText("...");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton5, new org.netbeans.lib.awtextra.AbsoluteConstraints(578, 159, 29, 20));

        jButton9.setText("...");
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton9, new org.netbeans.lib.awtextra.AbsoluteConstraints(578, 193, 29, 20));

        txtObservacion.setColumns(20);
        txtObservacion.setRows(5);
        txtObservacion.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtObservacionFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtObservacionFocusLost(evt);
            }
        });
        txtObservacion.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtObservacionMouseClicked(evt);
            }
        });
        txtObservacion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacionKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(txtObservacion);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 159, 341, 60));

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel13.setText("OBS.:");
        jPanel1.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(612, 159, 34, 22));

        txtCompraTotal.setBackground(new java.awt.Color(204, 255, 204));
        txtCompraTotal.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtCompraTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtCompraTotal.setText("0,00");
        txtCompraTotal.setOpaque(true);
        jPanel1.add(txtCompraTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(321, 496, 142, 20));

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/add1.png"))); // NOI18N
        btnAgregar.setText("F1 AGREGAR");
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAgregar.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        btnAgregar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnAgregarKeyPressed(evt);
            }
        });
        jPanel1.add(btnAgregar, new org.netbeans.lib.awtextra.AbsoluteConstraints(879, 258, 112, 50));

        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel14.setText("ENTREGA:");
        jPanel1.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(481, 497, -1, 20));

        // This four-by-four model is replaced by the shared TableModel in tabPopular, which runs
        // right after initComponents returns.
        tabla.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Reordering is disabled so that the fixed column indices used elsewhere keep their
        // meaning: 0 for the detail object, 9 for the price text and 12 for the delivery text.
        tabla.getTableHeader().setReorderingAllowed(false);
        tabla.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tablaMouseClicked(evt);
            }
        });
        tabla.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tablaKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(tabla);

        jPanel1.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 258, 859, 227));

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel15.setText("CANTIDAD: ");
        jPanel1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 496, -1, 20));

        txtCantidadRegistros.setBackground(new java.awt.Color(204, 255, 204));
        txtCantidadRegistros.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtCantidadRegistros.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtCantidadRegistros.setText("0");
        txtCantidadRegistros.setOpaque(true);
        jPanel1.add(txtCantidadRegistros, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 496, 74, 20));

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/trash2.png"))); // NOI18N
        btnQuitar.setText("F4 QUITAR");
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnQuitar.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jPanel1.add(btnQuitar, new org.netbeans.lib.awtextra.AbsoluteConstraints(879, 314, 112, 50));

        btnGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/Save.png"))); // NOI18N
        btnGuardar.setText("F5 GUARDAR");
        btnGuardar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnGuardar.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnGuardar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });
        btnGuardar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnGuardarKeyPressed(evt);
            }
        });
        jPanel1.add(btnGuardar, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 530, 120, 67));

        btnCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/cancel.png"))); // NOI18N
        btnCancelar.setText("F8 CANCELAR");
        btnCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnCancelar.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnCancelar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        jPanel1.add(btnCancelar, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 530, 120, 67));

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/Go-back red.png"))); // NOI18N
        btnSalir.setText("F11 SALIR");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSalir.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnSalir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel1.add(btnSalir, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 530, 120, 67));

        btnAsignarChofer.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        btnAsignarChofer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/cigueniaIcon.png"))); // NOI18N
        btnAsignarChofer.setText("<html>ASIGNACION <br>A CHOFERES</html>");
        btnAsignarChofer.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAsignarChofer.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnAsignarChofer.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAsignarChofer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAsignarChoferActionPerformed(evt);
            }
        });
        jPanel1.add(btnAsignarChofer, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 530, 120, 67));

        // These four string items are replaced by cargarChoferes during construction. If that
        // query fails, they remain.
        comboChoferes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboChoferes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboChoferesActionPerformed(evt);
            }
        });
        jPanel1.add(comboChoferes, new org.netbeans.lib.awtextra.AbsoluteConstraints(738, 126, 249, -1));

        jLabel17.setText("CHOFERES:");
        jPanel1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 126, 78, 20));

        jLabel19.setText("UBICACION:");
        jPanel1.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 96, 78, 20));

        // addItemUbicacion replaces these items during construction. It is the only place that
        // fills this combo.
        comboUbicacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboUbicacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboUbicacionActionPerformed(evt);
            }
        });
        jPanel1.add(comboUbicacion, new org.netbeans.lib.awtextra.AbsoluteConstraints(738, 96, 214, -1));

        jButton2.setText("jButton2");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(958, 95, 29, -1));

        btnpago_proveedor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/os_marcador.png"))); // NOI18N
        btnpago_proveedor.setText("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;PAGOS<br>PROVEEDORES</html>");
        btnpago_proveedor.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnpago_proveedor.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnpago_proveedor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnpago_proveedorActionPerformed(evt);
            }
        });
        jPanel1.add(btnpago_proveedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 530, 116, 67));

        txtporcentaje.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtporcentajeKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtporcentajeKeyTyped(evt);
            }
        });
        jPanel1.add(txtporcentaje, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 226, 90, -1));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("%");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(612, 229, 34, -1));

        jLabel20.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel20.setText("TOTAL:");
        jPanel1.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(276, 497, -1, 20));

        txttotalEntrega.setBackground(new java.awt.Color(204, 255, 204));
        txttotalEntrega.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txttotalEntrega.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txttotalEntrega.setText("0,00");
        txttotalEntrega.setOpaque(true);
        jPanel1.add(txttotalEntrega, new org.netbeans.lib.awtextra.AbsoluteConstraints(544, 496, 130, 20));

        jLabel21.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel21.setText("SALDO: ");
        jPanel1.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(684, 497, -1, 20));

        txtsaldo.setBackground(new java.awt.Color(204, 255, 204));
        txtsaldo.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtsaldo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtsaldo.setText("0,00");
        txtsaldo.setOpaque(true);
        jPanel1.add(txtsaldo, new org.netbeans.lib.awtextra.AbsoluteConstraints(733, 496, 136, 20));

        // Throughout the class, index 1 (CREDITO) shows the percentage field, sends Enter from the
        // price to that field, and saves rows with pagado 0. Index 0 (CONTADO) hides the field and
        // saves rows with pagado 1.
        jcbo_condicion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "CONTADO", "CREDITO" }));
        jcbo_condicion.setSelectedIndex(1);
        jcbo_condicion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbo_condicionActionPerformed(evt);
            }
        });
        jPanel1.add(jcbo_condicion, new org.netbeans.lib.awtextra.AbsoluteConstraints(514, 41, 98, 25));

        jLabel23.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel23.setText("CONDICION:");
        jPanel1.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(514, 11, 101, 22));

        btnIngresarStock.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        btnIngresarStock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/checklist.png"))); // NOI18N
        btnIngresarStock.setText("<html>INGRESAR <br>A STOCK</html>");
        btnIngresarStock.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnIngresarStock.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnIngresarStock.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnIngresarStock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIngresarStockActionPerformed(evt);
            }
        });
        jPanel1.add(btnIngresarStock, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 530, 120, 67));

        jLabel22.setText("CARROCERIA:");
        jPanel1.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 99, 100, -1));

        // Carroceria is stored as index plus one, so the three entries map to codes 1, 2 and 3.
        // recuperarDeGrilla subtracts one to restore the selection, and aniadirFilaEnGrilla keeps
        // the code in hidden column 13.
        jCcarroceria.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1 - NORMAL", "2 - VIEJO", "3 - NUEVO" }));
        jPanel1.add(jCcarroceria, new org.netbeans.lib.awtextra.AbsoluteConstraints(424, 96, 148, -1));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        setSize(new java.awt.Dimension(1025, 652));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void txtFechaActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_txtFechaActionPerformed
    }// GEN-LAST:event_txtFechaActionPerformed

    private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtFechaKeyPressed
        // Typing is left to the mask; this handler only forwards the key to botonGen.
        botonGen(evt);
    }// GEN-LAST:event_txtFechaKeyPressed

    private void txtIdKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtIdKeyPressed
        botonGen(evt);
    }// GEN-LAST:event_txtIdKeyPressed

    /**
     * Selecting everything on focus means typing replaces the current chassis, including the reset
     * value "0".
     */
    private void txtNumChasisFocusGained(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtNumChasisFocusGained
        txtNumChasis.selectAll();
    }// GEN-LAST:event_txtNumChasisFocusGained

    /**
     * Empty text becomes "0", which validarDetalle rejects as "no chassis". Any other text is
     * checked against stored purchases as soon as focus leaves, long before the row is added or
     * saved.
     */
    private void txtNumChasisFocusLost(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtNumChasisFocusLost
        if (txtNumChasis.getText().length() > 0) {
            validarchasis();
        } else {
            txtNumChasis.setText("0");
        }
        

    }// GEN-LAST:event_txtNumChasisFocusLost
    /**
     * Reports a chassis already stored in detalle_compra but does not block entry. A match shows a
     * message and puts focus back on the field, leaving the text as typed. For example, input
     * "ab.12 3" is searched as "AB123" and matches a stored "AB.123", because the query also
     * removes dots from the stored column; spaces in stored values are not removed.
     */
    private void validarchasis() {
    try {
        int mensaje = 0;
        // Obtener el texto ingresado en txtNumChasis y limpiar cualquier punto o espacio
        String inputChassis = txtNumChasis.getText().replace(".", "").replace(" ", "").toUpperCase();

        // Consulta SQL para obtener el valor de dc_chasis de la base de datos, sin puntos
        String sql = "SELECT dc_chasis FROM detalle_compra WHERE REPLACE(dc_chasis, '.', '') = '" + inputChassis.replace("'", "''") + "'";
        DB.conecta();
        DB.executeSQLQuery(sql);
        
        // Si el chasis ya existe en la base de datos, se marca mensaje como 1
        if (DB.resultset.next()) {
            mensaje = 1;
        }

        // Desconectar de la base de datos antes de mostrar el mensaje
        DB.desconecta();

        // Mostrar mensaje de error si se encontró el chasis
        if (mensaje == 1) {
            JOptionPane.showMessageDialog(null, "CHASIS YA SE ENCUENTRA REGISTRADO!");
            txtNumChasis.requestFocus();
        }

    } catch (Exception e) {
        // Failures are only printed. No dialog appears, and entry continues as if no match had
        // been found.
        e.printStackTrace();
    }
}


    /**
     * Enter moves on to the brand combo. The keyboard path runs voucher, chassis, brand, model,
     * year, color, type, origin, importer, price, then percentage or observation, and ends on the
     * add button.
     */
    private void txtNumChasisKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtNumChasisKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cmbMarca.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {

        }
        botonGen(evt);
    }// GEN-LAST:event_txtNumChasisKeyPressed

    /**
     * Each typed key passes the current text and the limit 80 to ut.maxLeng.
     */
    private void txtNumChasisKeyTyped(java.awt.event.KeyEvent evt) {
        // GEN-FIRST:event_txtNumChasisKeyTyped
        ut.maxLeng(evt, txtNumChasis.getText(), 80);
    }// GEN-LAST:event_txtNumChasisKeyTyped

    private void cmbMarcaFocusLost(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_cmbMarcaFocusLost

    }// GEN-LAST:event_cmbMarcaFocusLost

    /**
     * On a key press the brand combo is made editable, decorated with SwingX autocompletion, and
     * its popup is hidden and shown again so the list opens. Enter in the editor's text field, or
     * Enter or Right on the combo itself, moves focus to the model combo.
     */
    private void cmbMarcaKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_cmbMarcaKeyPressed
        // The cast depends on the combo's editor component being a JTextField, which is what
        // Swing's default combo editor uses.
        final JTextField editorcomp = (JTextField) cmbMarca
                .getEditor().getEditorComponent();
        editorcomp.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                int index = 0;
                for (int i = 0; i < cmbMarca.getItemCount() - 1; i++) {
                    if (cmbMarca.getItemAt(i).toString()
                            .contains(editorcomp.getText())) {
                        index = i;
                    }
                }
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    cmbModelo.requestFocus();
                }
            }
        });
        cmbMarca.setEditable(true);
        AutoCompleteDecorator.decorate(cmbMarca);
        cmbMarca.hidePopup();
        cmbMarca.showPopup();
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cmbModelo.requestFocus();
        }
        botonGen(evt);
        if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            cmbModelo.requestFocus();
        }
    }// GEN-LAST:event_cmbMarcaKeyPressed

    /**
     * Opens the brand maintenance dialog. After show() returns, cmbMarca is reloaded so brands
     * added there can be chosen. The reload selects the "SELECCIONA" entry again, which is why
     * focus returns to the combo for a new choice.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton3ActionPerformed
        ABMMarca m = new ABMMarca(this, true);
        m.show();
        addItemMarca();
        cmbMarca.requestFocus();
    }// GEN-LAST:event_jButton3ActionPerformed

    private void cmbModeloFocusLost(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_cmbModeloFocusLost
    }// GEN-LAST:event_cmbModeloFocusLost

    /**
     * Same editable and autocomplete setup as the brand combo. Enter in the editor goes on to the
     * year combo, Up jumps to the origin combo, and Right jumps to the type combo.
     */
    private void cmbModeloKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_cmbModeloKeyPressed
        final JTextField editorcomp = (JTextField) cmbModelo
                .getEditor().getEditorComponent();
        editorcomp.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                int index = 0;
                for (int i = 0; i < cmbModelo.getItemCount() - 1; i++) {
                    if (cmbModelo.getItemAt(i).toString()
                            .contains(editorcomp.getText())) {
                        index = i;
                    }
                }
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    cmbAnfabricacion.requestFocus();
                }
            }
        });
        cmbModelo.setEditable(true);
        AutoCompleteDecorator.decorate(cmbModelo);
        cmbModelo.hidePopup();
        cmbModelo.showPopup();
        botonGen(evt);
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            cmbProcedencia.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            cmbTipo.requestFocus();
        }
    }// GEN-LAST:event_cmbModeloKeyPressed

    /**
     * Opens the model maintenance dialog, then reloads cmbModelo once show() returns. The
     * selection goes back to "SELECCIONA" and focus returns to the combo.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton6ActionPerformed
        ABMModelo m = new ABMModelo(this, true);
        m.show();
        addItemModelo();
        cmbModelo.requestFocus();
    }// GEN-LAST:event_jButton6ActionPerformed

    private void cmbAnfabricacionFocusLost(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_cmbAnfabricacionFocusLost


    }// GEN-LAST:event_cmbAnfabricacionFocusLost

    /**
     * Year combo handler with the shared setup. Enter in the editor moves to the color combo, Up
     * moves to the type combo, and Right moves to the importer combo.
     */
    private void cmbAnfabricacionKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_cmbAnfabricacionKeyPressed
        final JTextField editorcomp = (JTextField) cmbAnfabricacion
                .getEditor().getEditorComponent();
        editorcomp.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                int index = 0;
                for (int i = 0; i < cmbAnfabricacion.getItemCount() - 1; i++) {
                    if (cmbAnfabricacion.getItemAt(i).toString()
                            .contains(editorcomp.getText())) {
                        index = i;
                    }
                }
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    cmbColor.requestFocus();
                }
            }
        });

        cmbAnfabricacion.setEditable(true);
        AutoCompleteDecorator.decorate(cmbAnfabricacion);
        cmbAnfabricacion.hidePopup();
        cmbAnfabricacion.showPopup();

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            cmbTipo.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            cmbImportador.requestFocus();
        }
        botonGen(evt);
    }// GEN-LAST:event_cmbAnfabricacionKeyPressed

    /**
     * After the year maintenance dialog's show() returns, the year list is reloaded from
     * DAOAnFabricacion and its selection is reset.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton8ActionPerformed
        ABMAnfabricacion a = new ABMAnfabricacion(this, true);
        a.show();
        addItemAnfabricacion();
        cmbAnfabricacion.requestFocus();
    }// GEN-LAST:event_jButton8ActionPerformed

    private void cmbColorFocusGained(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_cmbColorFocusGained
    }// GEN-LAST:event_cmbColorFocusGained

    /**
     * Color combo handler with the shared setup. Enter in the editor moves to the type combo, Up
     * goes back to the brand combo, and Right moves to the origin combo.
     */
    private void cmbColorKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_cmbColorKeyPressed
        final JTextField editorcomp = (JTextField) cmbColor
                .getEditor().getEditorComponent();
        editorcomp.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                int index = 0;
                for (int i = 0; i < cmbColor.getItemCount() - 1; i++) {
                    if (cmbColor.getItemAt(i).toString()
                            .contains(editorcomp.getText())) {
                        index = i;
                    }
                }

                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    cmbTipo.requestFocus();
                }
            }
        });
        cmbColor.setEditable(true);
        AutoCompleteDecorator.decorate(cmbColor);
        cmbColor.hidePopup();
        cmbColor.showPopup();

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            cmbMarca.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            cmbProcedencia.requestFocus();
        }
        botonGen(evt);

    }// GEN-LAST:event_cmbColorKeyPressed

    /**
     * Reloads the colors after the maintenance dialog's show() returns, which resets the selection
     * to "SELECCIONA".
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton4ActionPerformed
        ABMColor c = new ABMColor(this, true);
        c.show();
        addItemColor();
        cmbColor.requestFocus();
    }// GEN-LAST:event_jButton4ActionPerformed

    /**
     * Type combo handler. Enter in the editor moves to the origin combo, Up moves to the model
     * combo, and Right moves to the year combo.
     */
    private void cmbTipoKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_cmbTipoKeyPressed
        final JTextField editorcomp = (JTextField) cmbTipo
                .getEditor().getEditorComponent();
        editorcomp.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                int index = 0;
                for (int i = 0; i < cmbTipo.getItemCount() - 1; i++) {
                    if (cmbTipo.getItemAt(i).toString()
                            .contains(editorcomp.getText())) {
                        index = i;
                    }
                }

                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    cmbProcedencia.requestFocus();
                }
            }
        });
        cmbTipo.setEditable(true);
        AutoCompleteDecorator.decorate(cmbTipo);
        cmbTipo.hidePopup();
        cmbTipo.showPopup();

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            cmbModelo.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            cmbAnfabricacion.requestFocus();
        }
        botonGen(evt);

    }// GEN-LAST:event_cmbTipoKeyPressed

    /**
     * Reloads the vehicle types after the maintenance dialog's show() returns and puts focus back
     * on the type combo.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton7ActionPerformed
        ABMTipovehiculo t = new ABMTipovehiculo(this, true);
        t.show();
        addItemTipo();
        cmbTipo.requestFocus();
    }// GEN-LAST:event_jButton7ActionPerformed

    /**
     * Origin combo handler. Enter in the editor moves to the importer combo, Up moves to the color
     * combo, and Right moves to the model combo.
     */
    private void cmbProcedenciaKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_cmbProcedenciaKeyPressed
        final JTextField editorcomp = (JTextField) cmbProcedencia
                .getEditor().getEditorComponent();
        editorcomp.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                int index = 0;
                for (int i = 0; i < cmbProcedencia.getItemCount() - 1; i++) {
                    if (cmbProcedencia.getItemAt(i).toString()
                            .contains(editorcomp.getText())) {
                        index = i;
                    }
                }

                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    cmbImportador.requestFocus();
                }
            }
        });
        cmbProcedencia.setEditable(true);
        AutoCompleteDecorator.decorate(cmbProcedencia);
        cmbProcedencia.hidePopup();
        cmbProcedencia.showPopup();

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            cmbColor.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            cmbModelo.requestFocus();
        }
        botonGen(evt);

    }// GEN-LAST:event_cmbProcedenciaKeyPressed

    /**
     * Reloads the origins after the maintenance dialog's show() returns. As with the other
     * reloads, any origin picked before is cleared.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton5ActionPerformed
        AbmProcedencia p = new AbmProcedencia(this, true);
        p.show();
        addItemProcedencia();
        cmbProcedencia.requestFocus();
    }// GEN-LAST:event_jButton5ActionPerformed

    /**
     * Importer combo handler. Enter in the editor moves to the purchase price, the last field of
     * the vehicle before the percentage or observation, and Up moves to the year combo.
     */
    private void cmbImportadorKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_cmbImportadorKeyPressed

        final JTextField editorcomp = (JTextField) cmbImportador
                .getEditor().getEditorComponent();
        editorcomp.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                int index = 0;
                for (int i = 0; i < cmbImportador.getItemCount() - 1; i++) {
                    if (cmbImportador.getItemAt(i).toString()
                            .contains(editorcomp.getText())) {
                        index = i;
                    }
                }

                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {

                    txtCompra.requestFocus();

                }
            }
        });
        cmbImportador.setEditable(true);
        AutoCompleteDecorator.decorate(cmbImportador);
        cmbImportador.hidePopup();
        cmbImportador.showPopup();

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            cmbAnfabricacion.requestFocus();
        }

        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
        }
        botonGen(evt);
    }// GEN-LAST:event_cmbImportadorKeyPressed

    /**
     * Reloads the importers once the maintenance dialog's show() returns, resetting the selection
     * to the first entry.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton9ActionPerformed
        ABMImportador i = new ABMImportador(this, true);
        i.show();
        addItemImportador();
        cmbImportador.requestFocus();

    }// GEN-LAST:event_jButton9ActionPerformed

    private void txtObservacionFocusGained(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtObservacionFocusGained
        txtObservacion.selectAll();
    }// GEN-LAST:event_txtObservacionFocusGained

    private void txtObservacionFocusLost(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtObservacionFocusLost

    }// GEN-LAST:event_txtObservacionFocusLost

    private void txtObservacionMouseClicked(java.awt.event.MouseEvent evt) {
        // GEN-FIRST:event_txtObservacionMouseClicked
    }// GEN-LAST:event_txtObservacionMouseClicked

    /**
     * Enter and Tab both send focus to the add button, which ends the keyboard path for one
     * vehicle. Pressing Enter there runs btnAgregar.doClick().
     */
    private void txtObservacionKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtObservacionKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            btnAgregar.requestFocus();

        }
        if (evt.getKeyCode() == KeyEvent.VK_TAB) {

            btnAgregar.requestFocus();
        }
        botonGen(evt);

    }// GEN-LAST:event_txtObservacionKeyPressed

    private void txtCompraFocusGained(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtCompraFocusGained
    }// GEN-LAST:event_txtCompraFocusGained

    /**
     * Empty text becomes "0,00", the value inicializarDetalle uses. Other text is passed through
     * ut.cambNumero and back through ut.cambDecimal, so the field shows the same form that
     * aniadirFilaEnGrilla uses for the price column.
     */
    private void txtCompraFocusLost(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtCompraFocusLost
        if (txtCompra.getText().length() > 0) {
            txtCompra.setText(ut.cambDecimal(ut.cambNumero(txtCompra.getText())));
        } else {
            txtCompra.setText("0,00");
        }
    }// GEN-LAST:event_txtCompraFocusLost

    /**
     * The next field depends on the condition. CREDITO (index 1) goes to the percentage. CONTADO
     * goes straight to the observation, because its percentage is hidden and already set to 100.
     */
    private void txtCompraKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtCompraKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (jcbo_condicion.getSelectedIndex() == 1)
            {
                txtporcentaje.requestFocus();
            } else
            {
                txtObservacion.requestFocus();
            }
        }
    }// GEN-LAST:event_txtCompraKeyPressed

    private void txtCompraKeyTyped(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtCompraKeyTyped
        ut.soloDecimales(evt);

    }// GEN-LAST:event_txtCompraKeyTyped

    /**
     * validarDetalle moves focus to the first bad field and throws its message, which the catch
     * shows; nothing is built in that case. A chassis already in the grid is replaced only when
     * the prompt returns 1. The old row is removed and the new one is appended at the end, so an
     * edited vehicle moves to the last row.
     */
    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_btnAgregarActionPerformed
        try {
            validarDetalle();
            DetalleCompraVO det = new DetalleCompraVO();
            cargar(det);

            // cargar has already upper-cased the chassis, so a vehicle typed as "ab123" and one
            // stored as "AB123" count as the same row here.
            Integer ya = existeEnGrilla(det.getChasis());
            boolean ok = false;
            if (ya > -1) {
                DialogoAviso d = new DialogoAviso(this, true,
                        "¿Desea Editar el Vehiculo ?");
                d.show();
                if (d.getReturnStatus() == 1) {
                    quitarFilaEnGrilla(ya);
                    ok = true;
                }
            } else {
                ok = true;
            }
            if (ok) {
                // Only the vehicle fields are reset. Supplier, condition, location, driver,
                // carroceria and percentage stay as they are for the next vehicle. total() runs
                // last because inicializarDetalle writes "0,00" into the delivery and balance
                // labels.
                aniadirFilaEnGrilla(det);
                inicializarDetalle();
                total();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }// GEN-LAST:event_btnAgregarActionPerformed

    /**
     * Enter on the focused button clicks it, so the whole keyboard path through one vehicle works
     * without the mouse.
     */
    private void btnAgregarKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_btnAgregarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnAgregar.doClick();

        }
    }// GEN-LAST:event_btnAgregarKeyPressed

    /**
     * A row must exist and be selected, and the prompt must return 1. After the removal the totals
     * are recomputed, keeping the count and total labels current, because cargarCompra reads them
     * at save time.
     */
    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_btnQuitarActionPerformed
        if (tabla.getRowCount() > 0 && tabla.getSelectedRow() > -1) {
            DialogoAviso d = new DialogoAviso(this, true, "¿Desea quitar ?");
            d.show();
            if (d.getReturnStatus() == 1) {
                quitarFilaEnGrilla(tabla.getSelectedRow());
                total();
            }
        }
    }// GEN-LAST:event_btnQuitarActionPerformed

    /**
     * A double click copies the row's DetalleCompraVO from column 0 back into the fields, and the
     * row stays in the grid. Adding again with the same chassis goes through the replace prompt.
     * Changing the chassis first adds a second row instead.
     */
    private void tablaMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tablaMouseClicked
        if (evt.getClickCount() == 2 && tabla.getRowCount() > 0) {
            Integer fila = tabla.getSelectedRow();
            if (fila > -1) {
                DetalleCompraVO det = (DetalleCompraVO) modelo.getValueAt(fila, 0);
                recuperarDeGrilla(det);
            }
        }
    }// GEN-LAST:event_tablaMouseClicked

    /**
     * P on the grid passes the table and the title "ITEMS DE LA COMPRA" to ut.exportarTablaAPDF.
     */
    private void tablaKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_tablaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_P) {
            ut.exportarTablaAPDF(tabla, this, "ITEMS DE LA COMPRA");
        }
        botonGen(evt);

    }// GEN-LAST:event_tablaKeyPressed

    /**
     * validarCabecera runs before the prompt, so a missing row, supplier or voucher is reported
     * without opening a connection. cerrarAlTerminar is copied first because a successful save
     * calls inicializarTodo, which sets modificacion back to false.
     */
    private void btnGuardarActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_btnGuardarActionPerformed
        try {
            boolean hecho = false;
            boolean cerrarAlTerminar = modificacion;
            // A failed save gives back the id that confirmarCompra took for a new purchase, so
            // saving again inserts it rather than updating a header that was rolled back.
            int codigoAnterior = compra.getCodigo();

            validarCabecera();
            DialogoAviso d = new DialogoAviso(this, true, "¿Confirmar operación?");
            d.show();
            if (d.getReturnStatus() == 1) {
                try {
                    CadConexion.conectar();
                    // Autocommit is switched off before confirmarCompra. Its header write, the
                    // deletion of old details when editing, and each detail insert share the
                    // connection from CadConexion.getConn(). They end in the one commit below or
                    // in the rollback in the catch.
                    CadConexion.autocommit(false);
                    confirmarCompra(CadConexion.getConn());
                    CadConexion.commit();
                    hecho = true;
                } catch (Exception e1) {
                    CadConexion.rollback();
                    compra.setCodigo(codigoAnterior);
                    JOptionPane.showMessageDialog(this, e1.getMessage());
                } finally {
                    // The connection is closed whether the save worked or not. Only after closing
                    // does a successful save show its message and reset the form for a new
                    // purchase, or close the dialog when a stored purchase was being edited.
                    CadConexion.close();
                    if (hecho) {
                        JOptionPane.showMessageDialog(this, "OPERACION CONFIRMADA");
                        inicializarTodo();
                        if (cerrarAlTerminar) {
                            this.dispose();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches the messages thrown by validarCabecera and shows them; validarCabecera has
            // already moved focus to the field concerned.
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }// GEN-LAST:event_btnGuardarActionPerformed

    private void btnGuardarKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_btnGuardarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnGuardar.doClick();
        }
        botonGen(evt);

    }// GEN-LAST:event_btnGuardarKeyPressed

    /**
     * The dialog's return status 1 is the only answer that resets. The form is then cleared for a
     * new purchase, or closed if a stored purchase was being edited; modificacion is copied before
     * the reset sets it to false.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_btnCancelarActionPerformed
        boolean cerrarAlTerminar = modificacion;
        DialogoAvisoframe d = new DialogoAvisoframe(null, true, "¿CANCELAR COMPRA?");
        d.setLocationRelativeTo(this);
        d.show();
        if (d.getReturnStatus() == 1) {
            inicializarTodo();
            if (cerrarAlTerminar) {
                this.dispose();
            }
        }
    }// GEN-LAST:event_btnCancelarActionPerformed

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_btnSalirActionPerformed
        salir();
    }// GEN-LAST:event_btnSalirActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {// GEN-FIRST:event_formWindowOpened

    }// GEN-LAST:event_formWindowOpened

    /**
     * On every key release the whole text is rewritten through ut.mascaraDecimal.
     * txtCompraFocusLost then converts it once more when focus leaves.
     */
    private void txtCompraKeyReleased(java.awt.event.KeyEvent evt) {
        // GEN-FIRST:event_txtCompraKeyReleased
        txtCompra.setText(ut.mascaraDecimal(txtCompra.getText()));
    }// GEN-LAST:event_txtCompraKeyReleased

    /**
     * Opens the supplier search. Nothing is read back here after show() returns, so a choice can
     * only reach this form through the static supplier fields.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton1ActionPerformed
        FormBuscadorProveedor dialog = new FormBuscadorProveedor(null, true, 2);
        dialog.show();
    }// GEN-LAST:event_jButton1ActionPerformed

    /**
     * Enter resolves the code before moving to the voucher, so the supplier name is shown, or the
     * code reset to "0", before the next field.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarProveedor();
            txtComprobante.requestFocus();
        }
        botonGen(evt);
    }// GEN-LAST:event_txtCodigoKeyPressed

    private void cmbImportadorActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_cmbImportadorActionPerformed

    }// GEN-LAST:event_cmbImportadorActionPerformed

    /**
     * Index 0 passes 0 to ut.setDefMoneda and index 1 passes 1. The call goes through the static
     * ut shared by every instance.
     */
    private void cmbMonedaItemStateChanged(java.awt.event.ItemEvent evt) {
        // GEN-FIRST:event_cmbMonedaItemStateChanged
        if (cmbMoneda.getSelectedIndex() == 0) {
            ut.setDefMoneda(0);
        } else {
            ut.setDefMoneda(1);
        }

    }// GEN-LAST:event_cmbMonedaItemStateChanged

    private void cmbMonedaFocusGained(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_cmbMonedaFocusGained

    }// GEN-LAST:event_cmbMonedaFocusGained

    private void cmbMonedaFocusLost(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_cmbMonedaFocusLost

    }// GEN-LAST:event_cmbMonedaFocusLost

    private void cmbMonedaMouseClicked(java.awt.event.MouseEvent evt) {
        // GEN-FIRST:event_cmbMonedaMouseClicked

    }// GEN-LAST:event_cmbMonedaMouseClicked

    private void cmbMonedaMouseEntered(java.awt.event.MouseEvent evt) {
        // GEN-FIRST:event_cmbMonedaMouseEntered
    }// GEN-LAST:event_cmbMonedaMouseEntered

    private void cmbMonedaMousePressed(java.awt.event.MouseEvent evt) {
        // GEN-FIRST:event_cmbMonedaMousePressed
    }// GEN-LAST:event_cmbMonedaMousePressed

    private void cmbMonedaActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_cmbMonedaActionPerformed

    }// GEN-LAST:event_cmbMonedaActionPerformed

    private void cmbMonedaKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_cmbMonedaKeyPressed
        botonGen(evt);
    }// GEN-LAST:event_cmbMonedaKeyPressed

    private void txtComprobanteFocusGained(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtComprobanteFocusGained
        txtComprobante.selectAll();
    }// GEN-LAST:event_txtComprobanteFocusGained

    private void txtComprobanteFocusLost(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtComprobanteFocusLost
    }// GEN-LAST:event_txtComprobanteFocusLost

    /**
     * Enter moves from the voucher to the chassis, the first vehicle field.
     */
    private void txtComprobanteKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtComprobanteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumChasis.requestFocus();
        }
        botonGen(evt);
    }// GEN-LAST:event_txtComprobanteKeyPressed

    private void txtComprobanteKeyTyped(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtComprobanteKeyTyped
    }// GEN-LAST:event_txtComprobanteKeyTyped

    /**
     * Leaving the field runs the same lookup as Enter, so a code that is tabbed past is still
     * resolved or reset to "0".
     */
    private void txtCodigoFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_txtCodigoFocusLost
        buscarProveedor();

    }// GEN-LAST:event_txtCodigoFocusLost

    private void txtCodigoFocusGained(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtCodigoFocusGained
        txtCodigo.selectAll();
    }// GEN-LAST:event_txtCodigoFocusGained

    /**
     * Only the user code is passed on, and the user object argument is null. The grid and totals
     * of this form are not touched by the driver dialog.
     */
    private void btnAsignarChoferActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_btnAsignarChoferActionPerformed
        FormListadoAsignarChoferes dialog = new FormListadoAsignarChoferes(null, true);
        dialog.Login(usuario, true, null);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }// GEN-LAST:event_btnAsignarChoferActionPerformed

    private void comboChoferesActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_comboChoferesActionPerformed
    }// GEN-LAST:event_comboChoferesActionPerformed

    private void comboUbicacionActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_comboUbicacionActionPerformed
    }// GEN-LAST:event_comboUbicacionActionPerformed

    /**
     * Opens the location maintenance dialog, passing the user code. comboUbicacion is not reloaded
     * here.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton2ActionPerformed
        FormAdministrarUbicacionCompra dialog = new FormAdministrarUbicacionCompra(null, true);
        dialog.Login(usuario, true, null);
        dialog.show();
    }// GEN-LAST:event_jButton2ActionPerformed

    private void btnpago_proveedorActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_btnpago_proveedorActionPerformed
        FormPagoProveedores dialog = new FormPagoProveedores(null, true);
        dialog.Login(usuario, true, null);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }// GEN-LAST:event_btnpago_proveedorActionPerformed

    /**
     * Enter on the percentage moves to the observation, the last field before the add button.
     */
    private void txtporcentajeKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtporcentajeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObservacion.requestFocus();
        }
    }// GEN-LAST:event_txtporcentajeKeyPressed

    private void txtporcentajeKeyTyped(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtporcentajeKeyTyped
        ut.soloDecimales(evt);
    }// GEN-LAST:event_txtporcentajeKeyTyped

  /**
   * Spreads a delivery amount over the rows in proportion to their prices. For example, a total of
   * 20000 and a delivery of 5000 give 25 percent, so a row priced 8000 shows 2000 in column 12.
   * Only the displayed text changes: total() and confirmarCompra read entrega from the
   * DetalleCompraVO in column 0. A total of zero makes the double division non-finite.
   */
  private void txtcambiarentregaActionPerformed(java.awt.event.ActionEvent evt) {
      // Obtener valores del formulario
      double entrega = ut.cambNumero(txtcambiarentrega.getText());
      double total = ut.cambNumero(txtCompraTotal.getText());
      // Calcular el porcentaje
      double porcentaje = (entrega / total) * 100;
      // Distribuir la entrega en la tabla
      for (int row = 0; row < tabla.getRowCount(); row++) {
          // Obtener el precio de compra de la fila usando ut.cambNumero
          String totalFila1 = (String) tabla.getValueAt(row, 9); // Columna 9 - "PRE. COMPRA"
          // The String cast holds because aniadirFilaEnGrilla stores column 9 as the text from
          // ut.cambDecimal, not as a number.
          double totalFila = ut.cambNumero(totalFila1);
          // Calcular la nueva entrega para esta fila
          double nuevaEntregaFila = (porcentaje / 100.0) * totalFila;
          // Actualizar el valor de la entrega en la columna correspondiente (columna 12)
          tabla.setValueAt(ut.cambDecimal(nuevaEntregaFila), row, 12); // Columna 12 - "ENTREGA"
      }
  }

    private void txtcambiarentregaKeyTyped(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtcambiarentregaKeyTyped
        ut.soloDecimales(evt);
    }// GEN-LAST:event_txtcambiarentregaKeyTyped

    private void txtcambiarentregaKeyReleased(java.awt.event.KeyEvent evt) {
        // GEN-FIRST:event_txtcambiarentregaKeyReleased
        txtcambiarentrega.setText(ut.mascaraDecimal(txtcambiarentrega.getText()));
    }// GEN-LAST:event_txtcambiarentregaKeyReleased

    /**
     * Same normalisation as txtCompraFocusLost: empty text becomes "0,00", and anything else goes
     * through ut.cambNumero and ut.cambDecimal.
     */
    private void txtcambiarentregaFocusLost(java.awt.event.FocusEvent evt) {
        // GEN-FIRST:event_txtcambiarentregaFocusLost
        
        if (txtcambiarentrega.getText().length() > 0) {
            txtcambiarentrega.setText(ut.cambDecimal(ut.cambNumero(txtcambiarentrega.getText())));
        } else {
            txtcambiarentrega.setText("0,00");
        }
    }// GEN-LAST:event_txtcambiarentregaFocusLost

    /**
     * With CONTADO the percentage is set to 100, so cargar computes an entrega equal to the full
     * price and total() shows a balance of zero for such rows. CREDITO shows the field and sets it
     * to 0. Rows already in the grid keep the entrega they were built with.
     */
    private void jcbo_condicionActionPerformed(java.awt.event.ActionEvent evt) {
        if (jcbo_condicion.getSelectedIndex() == 1)
        {
            txtporcentaje.setVisible(true);
            jLabel1.setVisible(true);
            txtporcentaje.setText("0");
        } else
        {
            txtporcentaje.setVisible(false);
            jLabel1.setVisible(false);
            txtporcentaje.setText("100");
        }
    }// GEN-LAST:event_jcbo_condicionActionPerformed

    private void btnIngresarStockActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnIngresarStockActionPerformed
        // Same pattern as the driver and supplier-payment buttons: a child dialog gets the user
        // code and is centred over this one.
        FormListadoInsertarStock dialog = new FormListadoInsertarStock(null, true);
        dialog.Login(usuario, true, null); // Inicia la sesión en FormListadoInsertarStock
        dialog.setLocationRelativeTo(this); // Posiciona el formulario de ingreso a stock
        dialog.setVisible(true); // Muestra el formulario

    }// GEN-LAST:event_btnIngresarStockActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Standalone start with a hidden parent frame. windowClosing still reaches listeners
            // under DO_NOTHING_ON_CLOSE, so the close button ends the program here even though the
            // dialog itself ignores it.
            public void run() {
                CompraVehiculo dialog = new CompraVehiculo(
                        new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnAsignarChofer;
    private javax.swing.JButton btnIngresarStock;
    private javax.swing.JButton btnCancelar;
    /**
     * Fields declared static are shared by every instance and rebound by each new initComponents.
     * That is how the static addItem methods and pasarID reach the components without a reference
     * to the dialog.
     */
    public static javax.swing.JButton btnGuardar;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JButton btnpago_proveedor;
    public static javax.swing.JComboBox cmbAnfabricacion;
    public static javax.swing.JComboBox cmbColor;
    public static javax.swing.JComboBox cmbImportador;
    public static javax.swing.JComboBox cmbMarca;
    public static javax.swing.JComboBox cmbModelo;
    public static javax.swing.JComboBox cmbMoneda;
    public static javax.swing.JComboBox cmbProcedencia;
    public static javax.swing.JComboBox cmbTipo;
    private javax.swing.JComboBox comboChoferes;
    private javax.swing.JComboBox comboUbicacion;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JComboBox<String> jCcarroceria;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel44;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JComboBox<String> jcbo_condicion;
    private javax.swing.JTable tabla;
    private javax.swing.JLabel txtCantidadRegistros;
    public static javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtCompra;
    private javax.swing.JLabel txtCompraTotal;
    public static javax.swing.JTextField txtComprobante;
    public static javax.swing.JTextField txtDetalle;
    public static javax.swing.JTextField txtFecha;
    public static javax.swing.JLabel txtId;
    public static javax.swing.JTextField txtNumChasis;
    public static javax.swing.JTextArea txtObservacion;
    private javax.swing.JTextField txtcambiarentrega;
    private javax.swing.JTextField txtporcentaje;
    private javax.swing.JLabel txtsaldo;
    private javax.swing.JLabel txttotalEntrega;
    // End of variables declaration//GEN-END:variables
    public static int usuario = 0;
    public static utGen ut = new utGen();
    /**
     * The only grid model, shared by all instances. Column 0 of each row holds a DetalleCompraVO,
     * and existeEnGrilla, total, confirmarCompra and the double-click handler all cast that cell.
     */
    public static TableModel modelo = new TableModel();

    /**
     * Binds the shared model and defines the 14 column names, whose order aniadirFilaEnGrilla must
     * follow. Preferred widths are set for the first five columns. Column 13, carroceria, is
     * passed to ut.ocultarColumna, and RenderGenerico becomes the renderer for every Object cell.
     */
    private void tabPopular() {
        tabla.setModel(modelo);
        String[] col = new String[14];
        col[0] = "CHASIS";
        col[1] = "MARCA";
        col[2] = "MODELO";
        col[3] = "AÑO";
        col[4] = "COLOR";
        col[5] = "TIPO";
        col[6] = "PROCEDENCIA";
        col[7] = "IMPORTADOR";
        col[8] = "OBS.";
        col[9] = "PRE. COMPRA";
        col[10] = "UBICACION";
        col[11] = "CHOFER";
        col[12] = "ENTREGA";
        col[13] = "CARROCERIA";

        modelo.setDataVector(null, col);
        tabla.getColumnModel().getColumn(0).setPreferredWidth(100);// Chasis
        tabla.getColumnModel().getColumn(1).setPreferredWidth(100);// Marca
        tabla.getColumnModel().getColumn(2).setPreferredWidth(140);// Modelo
        tabla.getColumnModel().getColumn(3).setPreferredWidth(100);// Año
        tabla.getColumnModel().getColumn(4).setPreferredWidth(100);// Color
        ut.ocultarColumna(tabla, 13);// Carroceria

        tabla.setDefaultRenderer(Object.class, new RenderGenerico());

    }

    private void botonGen(java.awt.event.KeyEvent evt) {
    }

    /**
     * Same reload pattern as the static addItem methods but private, and called only from the
     * constructor, so this combo lists the locations that existed when the dialog opened.
     */
    private void addItemUbicacion()
    {
        comboUbicacion.removeAllItems();
        comboUbicacion.addItem("SELECCIONA");
        List<Ubicacion_compraVO> lista = DAOUbicacion_compra.listar();
        for (int i = 0; i < lista.size(); i++)
        {
            Ubicacion_compraVO c = lista.get(i);
            comboUbicacion.addItem(c);
        }
    }

    /**
     * Clears the combo, puts the String "SELECCIONA" first, then adds the brands from DAOMarca.
     * Because that first entry is not a MarcasVO, the cast in validarDetalle fails while it is
     * selected, which is how a missing brand is detected. The method is public static so other
     * code can refresh it.
     */
    public static void addItemMarca() {
        cmbMarca.removeAllItems();
        cmbMarca.addItem("SELECCIONA");
        List<MarcasVO> lista = DAOMarca.listar();
        for (int i = 0; i < lista.size(); i++) {
            MarcasVO c = lista.get(i);
            cmbMarca.addItem(c);
        }
    }

    public static void addItemColor() {
        cmbColor.removeAllItems();
        cmbColor.addItem("SELECCIONA");
        List<ColorVO> lista = DAOColor.listar();
        for (int i = 0; i < lista.size(); i++) {
            ColorVO c = lista.get(i);
            cmbColor.addItem(c);
        }
    }

    public static void addItemProcedencia() {
        cmbProcedencia.removeAllItems();
        cmbProcedencia.addItem("SELECCIONA");
        List<ProcedenciaVO> lista = DAOProcedencia.Listar();
        for (int i = 0; i < lista.size(); i++) {
            ProcedenciaVO c = lista.get(i);
            cmbProcedencia.addItem(c);
        }
    }

    /**
     * Same pattern for models. The list comes from DAOModelo.listar() in full; the chosen brand
     * does not filter it.
     */
    public static void addItemModelo() {
        cmbModelo.removeAllItems();
        cmbModelo.addItem("SELECCIONA");
        List<ModeloVO> lista = DAOModelo.listar();
        for (int i = 0; i < lista.size(); i++) {
            ModeloVO c = lista.get(i);
            cmbModelo.addItem(c);
        }
    }

    public static void addItemTipo() {
        cmbTipo.removeAllItems();
        cmbTipo.addItem("SELECCIONA");
        List<TipoVehiculoVO> lista = DAOTipoVehiculo.listar();
        for (int i = 0; i < lista.size(); i++) {
            TipoVehiculoVO c = lista.get(i);
            cmbTipo.addItem(c);
        }
    }

    /**
     * Adding the first item to the emptied combo selects it, so each reload leaves "SELECCIONA"
     * selected and any previous year choice is lost.
     */
    public static void addItemAnfabricacion() {
        cmbAnfabricacion.removeAllItems();
        cmbAnfabricacion.addItem("SELECCIONA");
        List<AnFabricacionVO> lista = DAOAnFabricacion.listar();
        for (int i = 0; i < lista.size(); i++) {
            AnFabricacionVO c = lista.get(i);
            cmbAnfabricacion.addItem(c);
        }

    }

    public static void addItemImportador() {
        cmbImportador.removeAllItems();
        cmbImportador.addItem("SELECCIONA");
        List<ImportadorVO> lista = DAOImportador.listar();
        for (int i = 0; i < lista.size(); i++) {
            ImportadorVO c = lista.get(i);
            cmbImportador.addItem(c);
        }
    }

    /**
     * Checks the fields in screen order and stops at the first problem, focusing that field and
     * throwing its message for btnAgregar to show. Each combo check is a bare cast: a selected
     * "SELECCIONA" String throws ClassCastException, which becomes the message, while any VO
     * passes.
     */
    private void validarDetalle() throws Exception {
        // Both the reset value "0" and empty text count as no chassis.
        if (ut.trim(txtNumChasis.getText()).equals("0") || ut.trim(txtNumChasis.getText()).equals("")) {
            txtNumChasis.requestFocus();
            throw new Exception("SELECCIONE CHASIS");
        }
        try {
            MarcasVO selectedItem = (MarcasVO) cmbMarca.getSelectedItem();
        } catch (Exception e) {
            cmbMarca.requestFocus();
            throw new Exception("SELECCIONE MARCA");
        }
        try {
            ModeloVO selectedItem = (ModeloVO) cmbModelo.getSelectedItem();
        } catch (Exception e) {
            cmbModelo.requestFocus();
            throw new Exception("SELECCIONE MODELO");
        }
        try {
            AnFabricacionVO selectedItem = (AnFabricacionVO) cmbAnfabricacion.getSelectedItem();
        } catch (Exception e) {
            cmbAnfabricacion.requestFocus();
            throw new Exception("SELECCIONE AÑO");
        }
        try {
            ColorVO selectedItem = (ColorVO) cmbColor.getSelectedItem();
        } catch (Exception e) {
            cmbColor.requestFocus();
            throw new Exception("SELECCIONE COLOR");
        }
        try {
            TipoVehiculoVO selectedItem = (TipoVehiculoVO) cmbTipo.getSelectedItem();
        } catch (Exception e) {
            cmbTipo.requestFocus();
            throw new Exception("SELECCIONE TIPO DE VEHICULO");
        }
        try {
            ProcedenciaVO selectedItem = (ProcedenciaVO) cmbProcedencia.getSelectedItem();
        } catch (Exception e) {
            cmbProcedencia.requestFocus();
            throw new Exception("SELECCIONE PROCEDENCIA");
        }
        
        try {
            ImportadorVO selectedItem = (ImportadorVO) cmbImportador.getSelectedItem();
        } catch (Exception e) {
            cmbImportador.requestFocus();
            throw new Exception("SELECCIONE IMPORTADOR");
        }
        // A location is required for each vehicle, and cargar copies it into the detail. The
        // driver combo is not checked, so "SELECCIONA" is allowed there.
        try
        {
            Ubicacion_compraVO selectedItem = (Ubicacion_compraVO) comboUbicacion.getSelectedItem();
        } catch (Exception e)
        {
            comboUbicacion.requestFocus();
            throw new Exception("SELECCIONE UBICACION");
        }
        
        // Only empty text is rejected; the value itself is not range-checked. CONTADO fills in
        // 100, so this check bites only under CREDITO.
        if (ut.trim(txtporcentaje.getText()).equals(""))
        {
            txtporcentaje.requestFocus();
            throw new Exception("INGRESE % DE LA ENTREGA");
        }
    }

    /**
     * Copies the current fields into det. The combos are cast without checks, so validarDetalle
     * must have run first. The chassis and observation are upper-cased, and existeEnGrilla
     * compares those upper-case chassis values.
     */
    private void cargar(DetalleCompraVO det) {
        det.setChasis(ut.trim(txtNumChasis.getText()).toUpperCase());
        det.setMarca((MarcasVO) cmbMarca.getSelectedItem());
        det.setModelo((ModeloVO) cmbModelo.getSelectedItem());
        det.setAnio((AnFabricacionVO) cmbAnfabricacion.getSelectedItem());
        det.setColor((ColorVO) cmbColor.getSelectedItem());
        det.setTipo((TipoVehiculoVO) cmbTipo.getSelectedItem());
        det.setProcedencia((ProcedenciaVO) cmbProcedencia.getSelectedItem());
        det.setImportador((ImportadorVO) cmbImportador.getSelectedItem());
        det.setUbicacion((Ubicacion_compraVO) comboUbicacion.getSelectedItem());
        det.setObs(ut.trim(txtObservacion.getText()).toUpperCase());
        det.setPrecioCompra(ut.cambNumero(txtCompra.getText()));

        double porcentaje = ut.cambNumero(txtporcentaje.getText());
        // Entrega is the percentage of the price. For example, 30 percent of a price that converts
        // to 10000 gives 3000. CONTADO's 100 gives 10000, so the row's balance is zero.
        double resultado = (porcentaje / 100) * ut.cambNumero(txtCompra.getText());
        det.setEntrega(resultado);
        // Stores the carroceria as index plus one, so "2 - VIEJO" at index 1 is saved as 2.
        det.setDc_carroceria(jCcarroceria.getSelectedIndex() + 1);

        try
        {
            // The driver is optional. When "SELECCIONA" is selected, the cast fails and a new
            // EmpleadoVO is stored, and confirmarCompra sets estado from that object's code.
            det.setEmpleado((EmpleadoVO) comboChoferes.getSelectedItem());
        } catch (Exception e)
        {
            det.setEmpleado(new EmpleadoVO());
        }
    }

    private void cargar_entrega(DetalleCompraVO det, double resultado) {

        det.setEntrega(resultado);
    }

    //en comparacion con quien -> numchasis
    private Integer existeEnGrilla(String unique) {
        // Scans column 0 and compares chassis text exactly. It returns the first matching row
        // index, or -1 when no row matches or the grid is empty.
        Integer fila = -1;
        Integer cantidadFilas = modelo.getRowCount();
        for (int i = 0; i < cantidadFilas; i++) {
            DetalleCompraVO det = (DetalleCompraVO) modelo.getValueAt(i, 0);
            if (unique.equals(det.getChasis())) {
                fila = i;
                break;
            }
        }
        return fila;
    }

    /**
     * Resets only the vehicle fields and the delivery and balance labels. The total and count
     * labels are not touched, and neither are location, driver, carroceria, percentage or
     * condition. Callers run total() afterwards to make the labels match the grid.
     */
    private void inicializarDetalle() {

        txtNumChasis.setText("0");

        cmbMarca.setSelectedIndex(0);
        cmbModelo.setSelectedIndex(0);
        cmbAnfabricacion.setSelectedIndex(0);
        cmbColor.setSelectedIndex(0);
        cmbTipo.setSelectedIndex(0);
        cmbProcedencia.setSelectedIndex(0);
        cmbImportador.setSelectedIndex(0);
        txtObservacion.setText("");
        txtCompra.setText("0,00");
        txttotalEntrega.setText("0,00");
        txtsaldo.setText("0,00");
    }

    /**
     * Sums price and entrega from each row's DetalleCompraVO, not from the displayed text. For
     * example, rows priced 10000 and 6000 with entregas 3000 and 6000 show a total of 16000, a
     * delivery of 9000 and a balance of 7000. An empty grid shows zeros and a count of 0.
     */
    private void total() {
        double total = 0;
        double total_entrega = 0;
        Integer cantidadFilas = modelo.getRowCount();
        for (int i = 0; i < cantidadFilas; i++) {
            DetalleCompraVO det = (DetalleCompraVO) modelo.getValueAt(i, 0);

            total += det.getPrecioCompra();
            total_entrega += det.getEntrega();
        }
        txtCompraTotal.setText(ut.cambDecimal(total));
        txtCantidadRegistros.setText(cantidadFilas + "");
        txttotalEntrega.setText(ut.cambDecimal(total_entrega));
        txtsaldo.setText(ut.cambDecimal(total - total_entrega));
    }

    /**
     * When editing (codigo above zero), all stored details of that purchase are deleted before the
     * header is updated, so the grid becomes the whole new detail set. A new purchase takes
     * DAOCompras.siguienteId on this same connection and inserts. That id is fetched again here
     * rather than taken from txtId.
     */
    private void confirmarCompra(Connection con) throws Exception {

        // cargarCompra reads the item count and total back from the labels written by total(), so
        // those labels must reflect the current grid when this runs.
        cargarCompra(compra);
        if (compra.getCodigo() > 0) {
            DAODetalleCompra.eliminarDetallePorNroCompra(con, compra.getCodigo());

            DAOCompras.modify(con, compra);
        } else {
            compra.setCodigo(DAOCompras.siguienteId(con));
            DAOCompras.insert(con, compra);
        }

        for (int i = 0; i < modelo.getRowCount(); i++) {
            DetalleCompraVO det = (DetalleCompraVO) modelo.getValueAt(i, 0);
            det.setCompra(compra);
            // Rows with a driver whose code is above zero are saved with estado 1. Rows without a
            // driver, including those given a new EmpleadoVO by cargar, are saved with estado 0.
            if (det.getEmpleado().getCodigo() > 0)
            {
                det.setEstado(1);
            } else
            {
                det.setEstado(0);
            }
            // The payment flag follows the header condition, not the row: CREDITO saves pagado 0
            // and CONTADO saves pagado 1 for every row.
            if (jcbo_condicion.getSelectedIndex() == 1)
            {
                det.setPagado(0);
            } else
            {
                det.setPagado(1);
            }

            // Each detail points at the same compra object, so they all share its codigo. An
            // exception here propagates to btnGuardar, which rolls back and restores the previous
            // codigo.
            DAODetalleCompra.insert(con, det);
        }
    }

    /**
     * Requires at least one row, a supplier code that parses and whose lookup and id read do not
     * throw, and a voucher that is not empty. Each failure focuses the matching field and throws
     * the message shown by btnGuardar.
     */
    private void validarCabecera() throws Exception {
        if (modelo.getRowCount() <= 0) {
            throw new Exception("REGISTRE ALGUN ARTICULO");
        }
        try {
            ProveedorsVO pro = DAOProveedors.buscaProveedors(Integer.parseInt(txtCodigo.getText()));
            Integer.valueOf(pro.getId());
        } catch (Exception e) {
            txtCodigo.requestFocus();
            throw new Exception("SELECCIONE PROVEEDOR");
        }
        if (ut.trim(txtComprobante.getText()).equals("")) {
            txtComprobante.requestFocus();
            throw new Exception("REGISTRE COMPROBANTE");
        }
    }

    /**
     * Starts a new purchase. modificacion becomes false, compra is a fresh ComprasVO, the supplier
     * code is cleared to empty text, the currency goes back to index 1 and the date to today, and
     * txtId shows the next id.
     */
    private void inicializarCabecera() {
        this.modificacion = false;
        compra = new ComprasVO();
        txtCodigo.setText("");
        txtDetalle.setText("");
        txtComprobante.setText("");
        cmbMoneda.setSelectedIndex(1);
        txtFecha.setText(ut.fechaActual());
        refrescaCodigo();
        txtCodigo.requestFocus();
    }

    /**
     * The grid is cleared last because inicializarGrilla ends with total(). That call replaces the
     * "0,00" left in the labels by inicializarDetalle with the totals of the now empty grid.
     */
    private void inicializarTodo() {
        inicializarCabecera();
        inicializarDetalle();
        inicializarGrilla();
    }

    /**
     * Builds the header from the fields and labels at save time. The currency is stored as index
     * plus one, estado and obs are fixed at 0 and empty, and the location is cast from
     * comboUbicacion. For example, with three rows total() has left "3" in the count label and
     * items becomes 3.
     */
    private void cargarCompra(ComprasVO com) {
        com.setProveedor(new ProveedorsVO());
        // parseInt would throw on text that is not a number, but validarCabecera has already
        // parsed this same text before the save reaches here.
        com.getProveedor().setId(Integer.parseInt(txtCodigo.getText()));
        com.setComprobante(ut.trim(txtComprobante.getText()));
        com.setFecha(ut.trim(txtFecha.getText()));
        com.setHora(ut.getHora());
        com.setFechaCarga(ut.fechaActual());
        com.setMoneda(cmbMoneda.getSelectedIndex() + 1);
        com.setUsuario(new UsuarioVO());
        com.getUsuario().setCodigo(usuario);
        com.setMaquina(ut.nombrePC());
        com.setItems(Integer.parseInt(txtCantidadRegistros.getText()));
        com.setTotal(ut.cambNumero(txtCompraTotal.getText()));
        com.setObs("");
        com.setEstado(0);
        com.setUbicacion((Ubicacion_compraVO) comboUbicacion.getSelectedItem());

    }

    /**
     * Rows are removed from last to first, so the indices still to be removed do not shift during
     * the loop.
     */
    private void inicializarGrilla() {

        for (int i = modelo.getRowCount() - 1; i >= 0; i--) {
            modelo.removeRow(i);
        }
        total();

    }

    /**
     * Shows the next purchase id in txtId. Any failure is swallowed and leaves the previous text,
     * and the connection is closed in finally either way.
     */
    private void refrescaCodigo() {
        try {
            CadConexion.conectar();
            txtId.setText(DAOCompras.siguienteId(CadConexion.getConn()) + "");
        } catch (Exception e) {
        } finally {
            CadConexion.close();
        }
    }

    /**
     * A code that is empty or not a number, a lookup that throws, or an id not above zero all
     * reset the code to "0" and clear the name. A found supplier gets its code written back from
     * the parsed int, so "007" becomes "7".
     */
    private void buscarProveedor() {
        if (ut.trim(txtCodigo.getText()).length() > 0) {
            try {
                int codigo = Integer.parseInt(txtCodigo.getText());
                ProveedorsVO pro = DAOProveedors.buscaProveedors(codigo);
                if (pro.getId() > 0) {
                    txtCodigo.setText(codigo + "");
                    txtDetalle.setText(pro.getNombre());
                } else {
                    txtCodigo.setText("0");
                    txtDetalle.setText("");
                }
            } catch (Exception e) {
                txtCodigo.setText("0");
                txtDetalle.setText("");
            }
        } else {
            txtCodigo.setText("0");
            txtDetalle.setText("");
        }
    }

    /**
     * The dialog closes only when the prompt returns 1. No reset is done, so the static grid model
     * keeps its rows until another instance resets them.
     */
    private void salir() {
        DialogoAvisoframe d = new DialogoAvisoframe(null, true, "SALIR DE LA COMPRA?");
        d.setLocationRelativeTo(this);
        d.show();
        if (d.getReturnStatus() == 1) {
            this.dispose();
        }
    }

    /**
     * Loads a stored purchase on its own connection and shows it. modificacion becomes true only
     * after cargarInterfaz finishes, and errors are printed and shown. The connection is closed in
     * finally.
     */
    @Override
    public void numOperacion(int numero) {
        try {
            CadConexion.conectar();
            compra = DAOCompras.buscaCompras(CadConexion.getConn(), numero);
            cargarInterfaz(compra);
            this.modificacion = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage());
        } finally {
            CadConexion.close();
        }
    }

    @Override
    public void numOperaciones(int numero, String cliente) {
    }

    /**
     * Fills the header fields from the loaded purchase, with the currency index set to the code
     * minus one, so code 2 selects "2 - DOLARES". The details are appended to the grid without
     * clearing it first. total() then recomputes the count and total labels from the grid rows,
     * replacing the values just copied from the header.
     */
    private void cargarInterfaz(ComprasVO compra) {

        txtId.setText(compra.getCodigo() + "");
        txtCodigo.setText(compra.getProveedor().getId() + "");
        txtDetalle.setText(compra.getProveedor().getNombre());
        txtComprobante.setText(compra.getComprobante());
        txtFecha.setText(compra.getFecha());
        cmbMoneda.setSelectedIndex(compra.getMoneda() - 1);
        txtCantidadRegistros.setText(compra.getItems() + "");
        txtCompraTotal.setText(ut.cambDecimal(compra.getTotal()));
        // The location is selected by setSelectedItem, so it is shown only if the loaded object
        // matches a combo entry through equals.
        comboUbicacion.setSelectedItem(compra.getUbicacion());
        List<DetalleCompraVO> lis = compra.getContenido();
        for (DetalleCompraVO det : lis) {
            aniadirFilaEnGrilla(det);
        }
        total();
    }
    
    /**
     * The column order must match tabPopular. Column 0 holds the DetalleCompraVO itself, 9 and 12
     * hold the price and entrega as text from ut.cambDecimal, a missing location or driver becomes
     * empty text, and 13 holds the carroceria code. Brand through importer are read with toString
     * and no null checks, so they must be set.
     */
    private void aniadirFilaEnGrilla(DetalleCompraVO det) {
        modelo.addRow(new Object[]{det, det.getMarca().toString(), det.getModelo().toString(),
            det.getAnio().toString(), det.getColor().toString(), det.getTipo().toString(), det.getProcedencia().toString(),
            det.getImportador().toString(), det.getObs(), ut.cambDecimal(det.getPrecioCompra()),
            det.getUbicacion() == null ? "" : det.getUbicacion().toString(),
            det.getEmpleado() == null ? "" : det.getEmpleado().toString(),
            ut.cambDecimal(det.getEntrega()),
            det.getDc_carroceria()});
    }

    /**
     * Reverses cargar for one row, except the percentage, which is not restored. Each combo is
     * selected by setSelectedItem, so the result depends on the row's objects matching combo
     * entries through equals. The carroceria index is the code minus one, so code 3 selects "3 -
     * NUEVO".
     */
    private void recuperarDeGrilla(DetalleCompraVO det) {
        txtNumChasis.setText(det.getChasis());
        cmbMarca.setSelectedItem(det.getMarca());
        cmbModelo.setSelectedItem(det.getModelo());
        cmbAnfabricacion.setSelectedItem(det.getAnio());
        cmbColor.setSelectedItem(det.getColor());
        cmbTipo.setSelectedItem(det.getTipo());
        cmbProcedencia.setSelectedItem(det.getProcedencia());
        cmbImportador.setSelectedItem(det.getImportador());
        txtObservacion.setText(det.getObs());
        txtCompra.setText(ut.cambDecimal(det.getPrecioCompra()));
        comboUbicacion.setSelectedItem(det.getUbicacion());
        
        try {
            // A row with no driver is not in the combo, so it keeps index 0, the "SELECCIONA" entry,
            // not the driver of the row shown before.
            comboChoferes.setSelectedIndex(0);
            comboChoferes.setSelectedItem(det.getEmpleado());
        } catch (Exception e) {
            comboChoferes.setSelectedIndex(0);
        }
        jCcarroceria.setSelectedIndex(det.getDc_carroceria() - 1);

    }

    private void quitarFilaEnGrilla(int fila) {
        // Callers handle the totals. btnQuitar runs total() right after, and btnAgregar runs it
        // after adding the replacing row.
        modelo.removeRow(fila);

    }

    /**
     * Loads the drivers for the combo, with "SELECCIONA" first, so that cargar can treat that
     * entry as no driver. If the query throws, the exception is printed and the combo keeps the
     * four items set in initComponents.
     */
    private void cargarChoferes() {
        try {
            CadConexion.conectar();
            List<EmpleadoVO> lista = DAOEmpleado.listaEmplXCargo(CadConexion.getConn(), "array[13]");
            CadConexion.close();
            // The connection is already closed at this point. The combo is filled only from the
            // list already returned by DAOEmpleado.listaEmplXCargo.
            comboChoferes.removeAllItems();
            comboChoferes.addItem("SELECCIONA");
            for (EmpleadoVO e : lista) {
                comboChoferes.addItem(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
