package Model;

/** An employee: the code and the name (descripcion) that the driver combo and grid show. */
public class EmpleadoVO extends CatalogoVO {
}
