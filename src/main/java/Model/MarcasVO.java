/*
 * Marks marca entries so they equal only entries of this same class.
 */
package Model;

public class MarcasVO extends CatalogoVO {
}
