/*
 * Groups the forms' helpers: the current date, time and host name as text, money formatting and
 * parsing, key filters for text fields, hiding grid columns, and exporting a grid to PDF. Only
 * cambDecimal depends on instance state, the currency set through setDefMoneda.
 */
package Util;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * The forms' helpers. Amounts are written as 10.000,00: a dot between thousands and a comma
 * before the decimals, which are shown only in dollars (setDefMoneda(1)), not in guaranies (0).
 */
public class utGen {

    /**
     * Fixed separators rather than the locale's, shared by every instance, so amounts look the
     * same on any machine.
     */
    private static final DecimalFormatSymbols SIMBOLOS = new DecimalFormatSymbols();

    static {
        SIMBOLOS.setGroupingSeparator('.');
        SIMBOLOS.setDecimalSeparator(',');
    }

    /**
     * Defaults to 1, so amounts show two decimals until setDefMoneda(0).
     */
    private int defMoneda = 1;

    public void setDefMoneda(int moneda) {
        defMoneda = moneda;
    }

    public String fechaActual() {
        // Same DD/MM/YYYY text that DAOCompras passes to to_date.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    public String getHora() {
        // 24-hour text, which DAOCompras.insert casts to time.
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    public String nombrePC() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            // Empty when the local host name cannot be resolved.
            return "";
        }
    }

    public String trim(String texto) {
        return texto == null ? "" : texto.trim();
    }

    public String cambDecimal(double numero) {
        // Example: 1234567.891 gives "1.234.567,89" with currency 1 and "1.234.568" with currency
        // 0.
        return new DecimalFormat(defMoneda == 0 ? "#,##0" : "#,##0.00", SIMBOLOS).format(numero);
    }

    /** Reads an amount written as 10.000,00; what is not a number reads as 0. */
    public double cambNumero(String texto) {
        try {
            // Dots are dropped before the comma becomes the decimal point, so "1.234,50" reads as
            // 1234.5. "12.5" reads as 125.
            return Double.parseDouble(trim(texto).replace(".", "").replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Regroups the thousands of what is being typed and keeps two decimals: 10000,567 becomes 10.000,56. */
    public String mascaraDecimal(String texto) {
        int coma = texto.indexOf(',');
        // Keeps only digits before the first comma and strips leading zeros, but keeps a lone
        // zero, so "0" stays "0".
        String entero = (coma < 0 ? texto : texto.substring(0, coma)).replaceAll("\\D", "").replaceFirst("^0+(?=\\d)", "");
        // BigInteger lets digit strings of any length be grouped without overflow; "1a234" gives
        // "1.234".
        String grupos = entero.isEmpty() ? "" : new DecimalFormat("#,##0", SIMBOLOS).format(new BigInteger(entero));
        // Digits after the first comma are kept up to two, and any later comma is dropped. ",7"
        // stays ",7" because the integer part is empty.
        return coma < 0 ? grupos : grupos + "," + texto.substring(coma + 1).replaceAll("\\D", "").replaceFirst("(..).+", "$1");
    }

    /** Lets through digits, the decimal comma and editing keys only. */
    public void soloDecimales(KeyEvent evt) {
        char c = evt.getKeyChar();
        // Control characters such as backspace pass, so the text can still be edited.
        if (!Character.isDigit(c) && c != ',' && !Character.isISOControl(c)) {
            evt.consume();
        }
    }

    public void maxLeng(KeyEvent evt, String texto, int maximo) {
        // texto is the text before the key lands, so typing stops once it reaches maximo
        // characters, while control keys still pass.
        if (texto.length() >= maximo && !Character.isISOControl(evt.getKeyChar())) {
            evt.consume();
        }
    }

    public void ocultarColumna(JTable tabla, int columna) {
        // All three widths go to 0, so the column disappears from view while its values stay in
        // the model. exportarTablaAPDF treats max width 0 as hidden.
        TableColumn col = tabla.getColumnModel().getColumn(columna);
        col.setMinWidth(0);
        col.setMaxWidth(0);
        col.setPreferredWidth(0);
    }

    /** Writes the table's visible columns and rows under the title to a PDF file the user chooses. */
    public void exportarTablaAPDF(JTable tabla, Component padre, String titulo) {
        JFileChooser elegir = new JFileChooser();
        elegir.setSelectedFile(new File(titulo + ".pdf"));
        if (elegir.showSaveDialog(padre) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // A4 turned to landscape.
        Document doc = new Document(PageSize.A4.rotate());
        try {
            PdfWriter.getInstance(doc, new FileOutputStream(elegir.getSelectedFile()));
            doc.open();
            Paragraph encabezado = new Paragraph(titulo);
            encabezado.setAlignment(Element.ALIGN_CENTER);
            doc.add(encabezado);
            doc.add(new Paragraph(" "));
            List<Integer> columnas = new ArrayList<>();
            for (int c = 0; c < tabla.getColumnCount(); c++) {
                // A max width of 0 marks a column hidden by ocultarColumna, and it is left out of
                // the PDF.
                if (tabla.getColumnModel().getColumn(c).getMaxWidth() > 0) {
                    columnas.add(c);
                }
            }
            PdfPTable pdf = new PdfPTable(columnas.size());
            pdf.setWidthPercentage(100);
            for (int c : columnas) {
                pdf.addCell(tabla.getColumnName(c));
            }
            // getValueAt and getColumnName take view indices, so the PDF follows the grid's
            // current row and column order.
            for (int f = 0; f < tabla.getRowCount(); f++) {
                for (int c : columnas) {
                    Object valor = tabla.getValueAt(f, c);
                    // Cells are written through toString, so a DetalleCompraVO cell prints its
                    // chassis.
                    pdf.addCell(valor == null ? "" : valor.toString());
                }
            }
            doc.add(pdf);
        } catch (Exception e) {
            // Any failure, from opening the file to adding cells, is shown to the user as its
            // message.
            JOptionPane.showMessageDialog(padre, e.getMessage());
        } finally {
            // Closes the document only if open ran, since getInstance can fail before it.
            if (doc.isOpen()) {
                doc.close();
            }
        }
    }
}
