/*
 * Holds one vehicle with its catalog entries, driver and purchase as objects.
 * DAODetalleCompra.insert reads their codes, and listar fills them from one joined row.
 */
package Model;

/** One purchased vehicle, a row of detalle_compra; codigo is its dc_codigo. */
public class DetalleCompraVO {

    /**
     * Not written by insert. It is the key asignarChofer, pagar and ingresarStock update by.
     */
    private int codigo;
    /**
     * Also the text toString shows in the grid.
     */
    private String chasis;
    /**
     * This and the seven catalog fields below must be set before insert, which reads each one's
     * code.
     */
    private MarcasVO marca;
    private ModeloVO modelo;
    private AnFabricacionVO anio;
    private ColorVO color;
    private TipoVehiculoVO tipo;
    private ProcedenciaVO procedencia;
    private ImportadorVO importador;
    private Ubicacion_compraVO ubicacion;
    private String obs;
    /**
     * Written as dc_precio_compra.
     */
    private double precioCompra;
    /**
     * Written as dc_entrega.
     */
    private double entrega;
    private int dc_carroceria;
    /**
     * A code of 0 or less means no driver: insert writes null, and listar reads that back as code
     * 0 with an empty name.
     */
    private EmpleadoVO empleado;
    /**
     * insert uses only its codigo. listar fills its number, receipt, date and supplier.
     */
    private ComprasVO compra;
    /**
     * In the database, asignarChofer sets 1 and ingresarStock sets 2. This field shows them only
     * after a new listar.
     */
    private int estado;
    /**
     * pagar sets 1 in the database. This field shows it only after a new listar.
     */
    private int pagado;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getChasis() {
        return chasis;
    }

    public void setChasis(String chasis) {
        this.chasis = chasis;
    }

    public MarcasVO getMarca() {
        return marca;
    }

    public void setMarca(MarcasVO marca) {
        this.marca = marca;
    }

    public ModeloVO getModelo() {
        return modelo;
    }

    public void setModelo(ModeloVO modelo) {
        this.modelo = modelo;
    }

    public AnFabricacionVO getAnio() {
        return anio;
    }

    public void setAnio(AnFabricacionVO anio) {
        this.anio = anio;
    }

    public ColorVO getColor() {
        return color;
    }

    public void setColor(ColorVO color) {
        this.color = color;
    }

    public TipoVehiculoVO getTipo() {
        return tipo;
    }

    public void setTipo(TipoVehiculoVO tipo) {
        this.tipo = tipo;
    }

    public ProcedenciaVO getProcedencia() {
        return procedencia;
    }

    public void setProcedencia(ProcedenciaVO procedencia) {
        this.procedencia = procedencia;
    }

    public ImportadorVO getImportador() {
        return importador;
    }

    public void setImportador(ImportadorVO importador) {
        this.importador = importador;
    }

    public Ubicacion_compraVO getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(Ubicacion_compraVO ubicacion) {
        this.ubicacion = ubicacion;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public double getPrecioCompra() {
        return precioCompra;
    }

    public void setPrecioCompra(double precioCompra) {
        this.precioCompra = precioCompra;
    }

    public double getEntrega() {
        return entrega;
    }

    public void setEntrega(double entrega) {
        this.entrega = entrega;
    }

    public int getDc_carroceria() {
        return dc_carroceria;
    }

    public void setDc_carroceria(int dc_carroceria) {
        this.dc_carroceria = dc_carroceria;
    }

    public EmpleadoVO getEmpleado() {
        return empleado;
    }

    public void setEmpleado(EmpleadoVO empleado) {
        this.empleado = empleado;
    }

    public ComprasVO getCompra() {
        return compra;
    }

    public void setCompra(ComprasVO compra) {
        this.compra = compra;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public int getPagado() {
        return pagado;
    }

    public void setPagado(int pagado) {
        this.pagado = pagado;
    }

    /** Column 0 of the purchase grid holds this object under the header CHASIS. */
    @Override
    public String toString() {
        return chasis;
    }
}
