/*
 * Holds one purchase header of the compras table, with its vehicles in contenido. DAOCompras
 * writes it through a value array and reads it back with buscaCompras. DAODetalleCompra.listar
 * also builds a reduced copy for each vehicle it lists, with only number, receipt, date and
 * supplier set.
 */
package Model;

import java.util.ArrayList;
import java.util.List;

public class ComprasVO {

    /**
     * com_codigo, which is also the key that DAOCompras.modify updates by.
     */
    private int codigo;
    /**
     * Its id is written as com_proveedor, so it must be set before insert or modify.
     */
    private ProveedorsVO proveedor;
    private String comprobante;
    /**
     * DD/MM/YYYY text, read by to_date on write and produced by to_char on read.
     */
    private String fecha;
    /**
     * Text cast to time on write; buscaCompras does not read it back.
     */
    private String hora;
    /**
     * DD/MM/YYYY text, like fecha.
     */
    private String fechaCarga;
    private int moneda;
    /**
     * Only its codigo is stored, as com_usuario.
     */
    private UsuarioVO usuario;
    private String maquina;
    /**
     * Stored as given, not counted from contenido.
     */
    private int items;
    /**
     * Stored as given, not summed from contenido.
     */
    private double total;
    private String obs;
    private int estado;
    /**
     * Its codigo is written as com_ubicacion. buscaCompras reads a missing location as code 0.
     */
    private Ubicacion_compraVO ubicacion;
    /**
     * Starts as an empty list, so a purchase never loaded still iterates. setContenido replaces
     * the list itself rather than its elements.
     */
    private List<DetalleCompraVO> contenido = new ArrayList<>();

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public ProveedorsVO getProveedor() {
        return proveedor;
    }

    public void setProveedor(ProveedorsVO proveedor) {
        this.proveedor = proveedor;
    }

    public String getComprobante() {
        return comprobante;
    }

    public void setComprobante(String comprobante) {
        this.comprobante = comprobante;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getFechaCarga() {
        return fechaCarga;
    }

    public void setFechaCarga(String fechaCarga) {
        this.fechaCarga = fechaCarga;
    }

    public int getMoneda() {
        return moneda;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public UsuarioVO getUsuario() {
        return usuario;
    }

    public void setUsuario(UsuarioVO usuario) {
        this.usuario = usuario;
    }

    public String getMaquina() {
        return maquina;
    }

    public void setMaquina(String maquina) {
        this.maquina = maquina;
    }

    public int getItems() {
        return items;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public Ubicacion_compraVO getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(Ubicacion_compraVO ubicacion) {
        this.ubicacion = ubicacion;
    }

    public List<DetalleCompraVO> getContenido() {
        return contenido;
    }

    public void setContenido(List<DetalleCompraVO> contenido) {
        this.contenido = contenido;
    }
}
