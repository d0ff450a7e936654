/*
 * Marks ubicacion_compra entries so they equal only entries of this same class.
 */
package Model;

public class Ubicacion_compraVO extends CatalogoVO {
}
