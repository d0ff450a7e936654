/*
 * Marks modelo entries so they equal only entries of this same class.
 */
package Model;

public class ModeloVO extends CatalogoVO {
}
