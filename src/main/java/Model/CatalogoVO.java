package Model;

/**
 * An entry of a code-and-description table. toString is what combos and grids show; an entry
 * equals another of the same class with the same code, so a row loaded from the database selects
 * the combo's entry again.
 */
public class CatalogoVO {

    private int codigo;
    /**
     * Starts empty so that a new entry's toString is not null.
     */
    private String descripcion = "";

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    @Override
    public boolean equals(Object o) {
        // The class must match exactly, so a MarcasVO and a ModeloVO with the same code are not
        // equal.
        return o != null && o.getClass() == getClass() && ((CatalogoVO) o).codigo == codigo;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal entries share a code and so share a hash.
        return codigo;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}
